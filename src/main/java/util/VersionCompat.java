package util;

import android.os.Build;

public abstract class VersionCompat {

	/**
	 * PackageManager.isInstantApp exists from Android 8.0 (API 26).
	 */
	public static boolean supportsInstantAppCheck() {
		// Callers must skip isInstantApp below this level, where calling it throws
		// NoSuchMethodError.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
