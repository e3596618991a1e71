/*
 * Thin wrappers over the Context and its PackageManager for permission checks, app metadata and
 * instant-app detection. Each lookup by package name lets NameNotFoundException propagate to the
 * caller.
 */
package pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.util.Pair;

import util.VersionCompat;

public class PackageHelper {

	protected final Context context;

	public PackageHelper(final Context context) {
		this.context = context;
	}

	public int checkSelfPermission(final String permission) {
		// Checks the process making an incoming IPC call, or this app itself when no call is being
		// handled; returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
		return context.checkCallingOrSelfPermission(permission);
	}

	public int checkPackagePermission(final String permission, final String packageName) {
		return context.getPackageManager().checkPermission(permission, packageName);
	}

	public ApplicationInfo getAppInfo(final String pkgName, final int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(pkgName, flags);
	}

	public CharSequence getAppLabel(final String pkgName) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(pkgName, 0));
	}

	/**
	 * Label and icon both come from one ApplicationInfo fetched with no flags, and are returned as
	 * the first and second values of the pair.
	 */
	public Pair<CharSequence, Drawable> getAppEntry(final String pkgName) throws PackageManager.NameNotFoundException {
		ApplicationInfo appInfo;
		appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);

		return Pair.create(context.getPackageManager().getApplicationLabel(appInfo), context.getPackageManager().getApplicationIcon(appInfo));
	}

	public PackageInfo getPkgInfo(final String pkgName, final int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(pkgName, flags);
	}

	public boolean isCallerInstantApp() {
		final int callingUid = Binder.getCallingUid();
		// A call from the app's own uid, which includes code running outside any IPC, is answered
		// by the cached check for this app.
		if (callingUid == android.os.Process.myUid()) {
			return InstantAppChecker.isInstantApp(context);
		}

		if (VersionCompat.supportsInstantAppCheck()) {
			// Maps the caller's uid to a package name; a null name, or a platform without the
			// check, gives false.
			final String callerPackageName = context.getPackageManager().getNameForUid(callingUid);
			if (callerPackageName != null) {
				return context.getPackageManager().isInstantApp(callerPackageName);
			}
		}

		return false;
	}
}
