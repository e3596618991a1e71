/*
 * Static helpers shared by the app: expression evaluation, amount formatting, splitting of
 * "CODE|land" symbols, one-time loading of the currency list into globo, and debug timers.
 * startTimer and logElapsed share the timers record, and both do nothing while globo.debugLevel is
 * 0. The remaining methods read AppContext.context for package data, the about dialog and pinned
 * shortcuts.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.jaldalia.currenco.classes.globo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.AppContext;
import app.util.AssetUtils;
import app.util.KeyedCsvTable;
import app.util.Prefs;
import app.util.StringResources;
import model.Record;
import net.objecthunter.exp4j.ExpressionBuilder;

public abstract class AppUtils {

	/**
	 * Maps a timer key to the start time in milliseconds; startTimer writes it and logElapsed
	 * reads it.
	 */
	public static final Record timers = new Record();


	public static String decodeHex(String input) {
		StringBuilder result = new StringBuilder();
		// Each underscore-separated token is parsed as a hexadecimal character code and appended
		// as one char. A token that is not valid hex throws NumberFormatException.
		for (String s : input.split("_")) {
			result.append(Character.toString((char) Integer.parseInt(s, 16)));
		}
		return result.toString();
	}

	/**
	 * Returns 0 for empty text and for any expression that fails to parse or evaluate, so a
	 * failure cannot be told apart from a real zero. For example, "2 * (3+4)" loses its spaces and
	 * gives 14.0.
	 */
	public static Float evaluate(String text) {
		if (text.isEmpty()) {
			return 0f;
		}

		text = text.replace(" ", "");
		Float result = 0f;

		try {
			result = (float) new ExpressionBuilder(text).build().evaluate();
		} catch (Exception ignore) {
		}
		return result;
	}


	public static void loadCurrencyList() {
		// Loads only once; a non-empty currencyList means the tables are already built.
		if (!globo.currencyList.isEmpty()) {
			return;
		}
		startTimer("load list");
		// falls back to the English list when no file exists for the current language
		String text = AssetUtils.readAssetOrDefault("currency/currency_" + StringResources.getLanguageCode() + ".txt", "currency/currency_en.txt");
		// The same text is parsed twice. currencyList is keyed by symbol and land joined with "|",
		// and currencyTable by symbol alone; RatioDb looks up sources in currencyTable.
		globo.currencyList = KeyedCsvTable.parseTableByTwoKeys(text, "symbol", "land", ",", "|");
		globo.currencyTable = KeyedCsvTable.parseTableByKey(text, "symbol", ",");
		logElapsed("load list", "log");
	}


	public static String logElapsed(String key, String configuration) {
		if (globo.debugLevel == 0) {
			return "";
		}
		// Elapsed seconds with millisecond precision; the English locale keeps "." as the decimal
		// mark. For example, 1234 ms gives "1.234". The message is returned even when
		// configuration lacks "log".
		float elapsedSeconds = ((System.currentTimeMillis() - timers.getLongValue(key))) / 1000f;
		String message = "timer>> " + key + "  >>  " + String.format(new Locale("en"), "%.3f", elapsedSeconds) + "  sec";
		if (configuration.contains("log")) {
			Log.v("zentrio", message);
		}
		return message;
	}

	public static void startTimer(String key) {
		if (globo.debugLevel == 0) {
			return;
		}
		timers.put(key, System.currentTimeMillis());
	}

	public static String breakAtSpace(String text) {
		// Only the first space becomes a line break: "US Dollar Index" becomes "US\nDollar Index".
		return text.replaceFirst(" ", "\n");
	}


	public static String signPrefix(Float value) {
		// Only positive values get "+"; negatives already carry "-" and zero gets no sign.
		if (value > 0) {
			return "+";
		}

		return "";
	}

	public static boolean hasOperator(String input) {
		// A leading minus also counts, so "-5" is reported as containing an operator.
		return input.contains("+") || input.contains("-") || input.contains("/") || input.contains("*") || input.contains("(") || input.contains(")");
	}

	public static String getPart(String input, int index) {
		// "||" is collapsed before splitting, so "USD||BTC" and "USD|BTC" give the same parts. An
		// index past the last part throws ArrayIndexOutOfBoundsException.
		return input.replace("||", "|").split("\\|")[index];
	}

	public static String formatAmount(Float amount) {
		// Formats in US style with exactly globo.decimalDigits fraction digits, then swaps or
		// drops the grouping commas. For example, 1234567.891 with 2 digits becomes
		// "1,234,567.89", then "1 234 567.89" with spaceSeparator or "1234567.89" without it.
		DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		fmt.setMaximumFractionDigits(globo.decimalDigits);
		fmt.setMinimumFractionDigits(globo.decimalDigits);
		String result = fmt.format(amount);

		if (globo.spaceSeparator) {
			result = result.replace(",", " ");
		} else {
			result = result.replace(",", "");
		}
		return result;
	}


	public static String getPackageName() {
		return AppContext.context.getPackageName();
	}

	/**
	 * "1.0 (2025-02-14  01:05:57)": the version name and the build date.
	 */
	public static String getVersionString() {
		String version = "";
		try {
			version = AppContext.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		// If the package lookup fails, only " (build date)" remains.
		return version + " (" + AppContext.BuildInfo.buildDate + ")";
	}

	public static void showAboutDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
				.setMessage(getVersionString())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Asks the launcher once for a pinned shortcut that starts the activity; the id is remembered in
	 * the preferences.
	 */
	public static void createShortcutOnce(Class activityClass, String id, int shortLabelRes, int longLabelRes, int iconRes) {
		Context context = AppContext.context;
		// The pref key is per shortcut id. When pinning is unsupported the method returns before
		// setting the flag, so a later call tries again.
		if (Prefs.getBoolean("shortcut__" + id, false) || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
			return;
		}
		// The flag is committed before the request, so a declined request is not asked again.
		Prefs.putBoolean("shortcut__" + id, true);
		Prefs.commitChanges();
		Intent intent = new Intent(context, activityClass).setAction(Intent.ACTION_MAIN);
		ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
				.setShortLabel(context.getString(shortLabelRes))
				.setLongLabel(context.getString(longLabelRes))
				.setIcon(IconCompat.createWithResource(context, iconRes))
				.setIntent(intent)
				.build();
		ShortcutManagerCompat.requestPinShortcut(context, info, null);
	}

	/**
	 * Logs how long the start took once the activity is up (the "boot-time" timer that globo
	 * starts).
	 */
	public static void logBootTimeAfterDelay(final Activity activity) {
		// The logged time includes this 1000 ms delay, because the timer keeps running until the
		// posted runnable fires.
		activity.getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				logElapsed("boot-time", "log");
			}
		}, 1000);
	}

	/**
	 * Logs the answer to a permission request; the app asks for none at run time.
	 */
	public static void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Bounded by both array lengths, so arrays of different sizes cannot overrun.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			Log.v("zentrio", "permission " + permissions[i] + " -> " + grantResults[i] + " (request " + requestCode + ")");
		}
	}

}
