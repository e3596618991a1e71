package app.util;

import android.graphics.Color;

public abstract class ColorUtil {

	/**
	 * White on dark colours, black on light ones; the rule of ViewUtils.setTextColorWithShadow.
	 */
	public static int contrastColor(int color) {
		// A plain average of the channels, ignoring alpha. For 200,40,40 it is 280/3 = 93, which
		// is below 112, so the text is white.
		int brightness = (Color.red(color) + Color.blue(color) + Color.green(color)) / 3;
		return brightness < 112 ? Color.WHITE : Color.BLACK;
	}

	/**
	 * Each channel moved by amount, lighter for positive amounts, kept in 0..255.
	 */
	public static int shiftColor(int color, int amount) {
		// Alpha is kept. Each channel is clamped on its own, so colours near white or black lose
		// their tint.
		return Color.argb(Color.alpha(color), clamp(Color.red(color) + amount), clamp(Color.green(color) + amount), clamp(Color.blue(color) + amount));
	}

	/**
	 * The colour as is, or darkened by a third in dark mode.
	 */
	public static int themedColor(int color, boolean darkMode) {
		if (!darkMode) {
			return color;
		}
		// Integer two thirds of each channel: 255 becomes 170 and 100 becomes 66. Alpha is kept.
		return Color.argb(Color.alpha(color), Color.red(color) * 2 / 3, Color.green(color) * 2 / 3, Color.blue(color) * 2 / 3);
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
