/*
 * Each of the three setters takes a slider step and fills its group of fields with linear
 * formulas. Nothing is computed until they are called, so every size reads 0 before that.
 * setFontSize derives five base text sizes and copies them into the role-named sizes, so roles
 * that share a base always change together. setFlagSize and setIconSize fill the view sizes the
 * same way.
 */
package app.size;

/**
 * Sizes of text (sp) and views (dp), derived from the size steps (0..10) of the settings slider.
 */
public abstract class Dimens {

	public static int fontSize;
	public static float textSize;
	public static float textSizeSmall;
	public static float textSizeMid;
	public static float textSizeBig;
	public static float textSizeTime;
	public static float bodyTextSize;
	public static float captionTextSize;
	public static float countryTextSize;
	public static float labelTextSize;
	public static float messageTextSize;
	public static float nameTextSize;
	public static float primaryTextSize;
	public static float secondaryTextSize;
	public static float symbolTextSize;
	public static float titleTextSize;
	public static float valueTextSize;
	public static float timeTextSize;
	public static float landTextSize;

	public static int flagSize;
	public static int iconSize;
	public static int iconBaseSize;
	public static int buttonSize;
	public static int rowSize;
	public static int screenWidth;

	public static void setFontSize(int step) {
		fontSize = step;
		// Step 0 gives 14 sp and step 10 gives 24.
		textSize = 14 + step;
		textSizeSmall = 11 + step;
		textSizeMid = 15 + step;
		// Big text grows one and a half times as fast, so odd steps give half values: step 3 gives
		// 24.5 sp and step 4 gives 26.
		textSizeBig = 20 + step * 1.5f;
		// Time text grows at half rate: step 0 gives 10 sp and step 10 gives 15.
		textSizeTime = 10 + step * 0.5f;
		bodyTextSize = textSize;
		captionTextSize = textSizeSmall;
		countryTextSize = textSizeSmall;
		landTextSize = textSizeSmall;
		labelTextSize = textSize;
		messageTextSize = textSizeMid;
		nameTextSize = textSizeSmall;
		primaryTextSize = textSizeBig;
		secondaryTextSize = textSize;
		symbolTextSize = textSizeMid;
		titleTextSize = 16 + step;
		valueTextSize = textSizeMid;
		timeTextSize = textSizeTime;
	}

	public static void setFlagSize(int step) {
		// Step 10 gives 62 for flags and 96 for rows.
		flagSize = 32 + step * 3;
		rowSize = 56 + step * 4;
		screenWidth = rowSize;
	}

	public static void setIconSize(int step) {
		iconBaseSize = 40 + step * 3;
		iconSize = 32 + step * 3;
		// For every step, buttonSize equals iconBaseSize and iconSize is 8 smaller.
		buttonSize = 40 + step * 3;
	}
}
