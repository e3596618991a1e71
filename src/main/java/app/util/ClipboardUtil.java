/*
 * Copies plain text to the system clipboard and reads text back from it. The clipboard service is
 * looked up through AppContext.context on each call, so that context must be set first.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.AppContext;

public abstract class ClipboardUtil {

	private static ClipboardManager manager() {
		return (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static void copyToClipboard(String text) {
		// The "text" label only describes the clip; readers receive the text itself.
		manager().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/**
	 * The clipboard's first text, or "".
	 */
	public static String readClipboard() {
		ClipData clip = manager().getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		return clip.getItemAt(0).getText().toString();
	}
}
