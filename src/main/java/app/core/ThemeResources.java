/*
 * Resolves drawable ids and integer resources by name for the current theme and caches them per
 * key. setTheme sets the name prefix and clears both caches. Keys starting with "!" name a
 * resource directly and bypass both the theme and the cache. The static initializer reads
 * AppContext.context when the class loads, so the context must be set before first use; ready then
 * holds false.
 */
package app.core;

import android.content.res.Resources;

import app.AppContext;
import model.Record;

public abstract class ThemeResources {

	public static boolean ready = initResources();
	public static Record integerCache;
	public static Record drawableCache;
	private static String packageName;
	private static Resources resources;
	public static String themePrefix;
	public static String themeName;

	public static boolean initResources() {
		resources = AppContext.context.getResources();
		packageName = AppContext.context.getPackageName();
		drawableCache = new Record();
		integerCache = new Record();
		return false;
	}

	public static void clearCaches() {
		ThemeResources.drawableCache.clear();
		ThemeResources.integerCache.clear();
	}


	public static int getIntegerRes(String key) {

		// directly mapped integer
		if (key.startsWith("!")) {
			String name;
			name = key.replace("!", "");
			int resId = AppContext.context.getResources().getIdentifier(name, "integer", ThemeResources.packageName);
			String hexColor = AppContext.context.getString(resId);
			// Drops the first four characters, parses the rest as hex and subtracts 16777216. For
			// example, a tail of "FFFFFF" gives 16777215 − 16777216 = −1. The "!" result is not
			// cached.
			hexColor = hexColor.substring(4);
			return Integer.parseInt(hexColor, 16) - 16777216;
		}

		// cached integer
		if (ThemeResources.integerCache.containsKey(key)) {
			// Cached per key; setTheme clears the caches because the names depend on the theme
			// prefix.
			return (int) ThemeResources.integerCache.get(key);
		}


		// integer not cached, obtain the theme integer
		String name;
		// Theme resources are named prefix + "__" + key, e.g. "thm_aaa__x" for theme_aaa.
		name = ThemeResources.themePrefix + "__" + key;
		int resId = AppContext.context.getResources().getIdentifier(name, "integer", ThemeResources.packageName);
		String hexColor = AppContext.context.getString(resId);
		hexColor = hexColor.substring(4);
		int value = Integer.parseInt(hexColor, 16) - 16777216;

		ThemeResources.integerCache.put(key, value);

		return value;

	}


	public static int getDrawableRes(String key) {

		if (key.startsWith("!")) {
			String name;
			name = key.replace("!", "");
			return ThemeResources.resources.getIdentifier(name, "drawable", ThemeResources.packageName);
		}

		// Ids are cached even when getIdentifier returns 0 for a missing name, so a missing
		// drawable is looked up only once per theme.
		if (ThemeResources.drawableCache.containsKey(key)) {
			return (int) ThemeResources.drawableCache.get(key);
		}

		String name;
		name = ThemeResources.themePrefix + "__" + key;
		int resId = ThemeResources.resources.getIdentifier(name, "drawable", ThemeResources.packageName);
		ThemeResources.drawableCache.put(key, resId);

		return resId;
	}

	public static void setTheme(String name) {

		// Replaces every "theme" in the name. Clearing the caches afterwards makes later lookups
		// use the new prefix.
		ThemeResources.themePrefix = name.replace("theme", "thm");
		ThemeResources.themeName = name;

		ThemeResources.clearCaches();

	}

}
