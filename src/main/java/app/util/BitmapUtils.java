/*
 * Bitmap helpers: a masked colour swap done on a mutable ARGB copy, and a filtered scale.
 */
package app.util;

import android.graphics.Bitmap;

public abstract class BitmapUtils {

	/**
	 * A copy in which every pixel matching fromColor under the mask is toColor.
	 */
	public static Bitmap replacePixelColor(Bitmap src, int fromColor, int toColor, int mask) {
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth();
		int h = out.getHeight();
		int[] pixels = new int[w * h];
		out.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// Only the bits in mask are compared, so with mask 0x00FFFFFF a pixel of any alpha
			// with fromColor's RGB matches; it is then replaced by toColor in full, including
			// toColor's alpha.
			if ((pixels[i] & mask) == (fromColor & mask)) {
				pixels[i] = toColor;
			}
		}
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return Bitmap.createScaledBitmap(src, width, height, true);
	}
}
