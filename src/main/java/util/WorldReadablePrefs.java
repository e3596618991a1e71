/*
 * Every call throws IllegalStateException; the editor and key are never touched.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class WorldReadablePrefs {

	public static void rejectWorldReadable(final Context context, final SharedPreferences.Editor editor, final String key) {
		throw new IllegalStateException("world-readable shared preferences should only be used by apk");
	}
}
