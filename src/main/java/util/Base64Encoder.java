/*
 * Encodes bytes as Base64 strings; null input returns null.
 */
package util;

import android.util.Base64;

public abstract class Base64Encoder {

	public static String encodeBase64(final byte[] data) {

		if (data == null) {
			return null;
		}

		// DEFAULT wraps long output with line breaks, while the URL-safe form below does not.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	public static String encodeBase64UrlSafe(final byte[] data) {

		if (data == null) {
			return null;
		}

		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}

}
