package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import app.AppContext;

public abstract class ScreenUtils {

	public static float getScreenDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Height of the visible part of the window, which shrinks while the keyboard is shown.
	 */
	public static int getWindowHeight(Activity activity) {
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		return r.height();
	}

	public static float getScreenInches(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The physical size comes from the real dpi. For example, 1080×2340 px at 400 dpi is 2.7
		// by 5.85 inches, a diagonal of about 6.44.
		double x = dm.widthPixels / (double) dm.xdpi;
		double y = dm.heightPixels / (double) dm.ydpi;
		return (float) Math.sqrt(x * x + y * y);
	}

	public static boolean isScreenAtLeast(Activity activity, float inches) {
		return getScreenInches(activity) >= inches;
	}

	/**
	 * Side of the square chart in pixels: 90% of the screen's shorter side.
	 */
	public static int getChartSize() {
		DisplayMetrics dm = AppContext.context.getResources().getDisplayMetrics();
		// Truncated to whole pixels. A screen 1080 px wide in portrait gives about 972.
		return (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.9f);
	}
}
