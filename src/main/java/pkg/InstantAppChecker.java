/*
 * Reports whether the app runs as an instant app and caches the answer for the application context
 * it was computed for. The method is synchronized, so a call made while another is computing waits
 * for it and then reads the cache.
 */
package pkg;

import android.content.Context;

import util.VersionCompat;

public abstract class InstantAppChecker {

	private static Context appContext;
	private static Boolean cachedInstant;

	public static synchronized boolean isInstantApp(final Context context) {
		final Context currentAppContext = context.getApplicationContext();

		// The cache is reused only for the same application context object; any other context
		// recomputes it.
		if (InstantAppChecker.appContext != null && InstantAppChecker.cachedInstant != null && InstantAppChecker.appContext == currentAppContext) {
			return InstantAppChecker.cachedInstant;
		}

		cachedInstant = null;

		if (VersionCompat.supportsInstantAppCheck()) {
			cachedInstant = currentAppContext.getPackageManager().isInstantApp();
		} else {
			try {
				final ClassLoader loader = context.getClassLoader();
				// Where the platform check is unavailable, finding this runtime class in the class
				// loader counts as running as an instant app.
				loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				cachedInstant = true;
			} catch (final ClassNotFoundException e) {
				cachedInstant = false;
			}
		}

		appContext = currentAppContext;
		return cachedInstant;
	}
}
