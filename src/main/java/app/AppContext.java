/*
 * Holds process-wide settings as public static fields, grouped into nested abstract classes that
 * serve only as namespaces and are never instantiated. Nothing here assigns a value. Each field
 * starts at Java's default (null, 0 or false) until other code sets it, so readers must run after
 * that setup.
 */
package app;

import android.content.Context;

/**
 * Process-wide configuration. globo sets the context, AppConfig sets the constants.
 */
public abstract class AppContext {

	/**
	 * The application context used elsewhere, e.g. by ClipboardUtil to reach system services and
	 * by DbHelper to open assets; null until set.
	 */
	public static Context context;

	public static abstract class AdInfo {
		public static String appId;
		public static String bannerUnit;
		public static String interstitialUnit;
		public static String rewardedUnit;
		public static String privacyUrl;
	}

	public static abstract class StoreInfo {
		public static String store;
	}

	public static abstract class BuildInfo {
		public static String buildDate;
	}

	public static abstract class DbInfo {
		/**
		 * DbHelper opens, creates and overwrites the database file at path.
		 */
		public static String fileName;
		public static String path;
	}

	public static abstract class CacheInfo {
		/**
		 * StockData keeps downloaded chart images in this folder under the app's cache directory.
		 */
		public static String folder;
	}

	public static abstract class Tokens {
		public static int salt;
	}

	public static abstract class LimitConfig {
		public static int unset;
	}

	public static abstract class DeviceConfig {
		public static int windowHeight;
		public static boolean keyboardVisible;
	}

	public static abstract class Flags {
		public static boolean unlocked;
		public static boolean unlockPending;
		public static boolean secondUnlock;
		public static boolean thirdUnlock;
		public static boolean dailyUnlock;
		public static boolean dailyUnlockPending;
		public static boolean showAll;
	}

	public static abstract class appFlags {
		public static boolean adsRemoved;
		public static boolean adsUnlocked;
		public static boolean showRate;
		public static boolean testMode;
	}

	public static abstract class adIds {
		public static String secondaryBannerAdUnitId;
		public static int interstitialCounter;
		public static boolean adsReady;
	}

	public static abstract class keys {
		public static String adUnlockKey;
	}

	public static abstract class rateConfig {
		public static int minLaunches;
		public static int daysToPrompt;
		public static int daysBetweenPrompts;
	}
}
