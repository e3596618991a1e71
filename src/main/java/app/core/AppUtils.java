package app.core;

import android.util.Log;

import com.jaldalia.currenco.classes.globo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.expression.ExpressionParser;
import app.util.AssetUtils;
import app.util.KeyedCsvTable;
import app.util.StringResources;
import model.Record;

public abstract class AppUtils {

	public static final Record timers = new Record();


	public static String decodeHex(String input) {
		StringBuilder result = new StringBuilder();
		for (String s : input.split("_")) {
			result.append(Character.toString((char) Integer.parseInt(s, 16)));
		}
		return result.toString();
	}

	/**
	 * Blank text yields 0; any parse or evaluation failure also yields 0, so callers cannot tell
	 * an error from a real zero.
	 */
	public static Float evaluate(String text) {
		if (text.isEmpty()) {
			return 0f;
		}

		// Spaces are removed before parsing, so "1 + 2" and "1+2" evaluate the same.
		text = text.replace(" ", "");
		Float result = 0f;

		try {
			ExpressionParser calculator;
			calculator = new ExpressionParser(text);
			result = (float) calculator.parse().evaluate();
		} catch (Exception ignore) {
		}
		return result;
	}


	public static void loadCurrencyList() {
		// Loads once; a non-empty list means the tables are already filled.
		if (!globo.currencyList.isEmpty()) {
			return;
		}
		startTimer("load list");
		// falls back to the English list when no file exists for the current language
		String text = AssetUtils.readAssetText("currency/currency_" + StringResources.getLanguageCode() + ".txt", "currency/currency_en.txt");
		globo.currencyList = KeyedCsvTable.parseTableByTwoKeys(text, "symbol", "land", ",", "|");
		globo.currencyTable = KeyedCsvTable.parseTableByKey(text, "symbol", ",");
		logElapsed("load list", "log");
	}


	/**
	 * Returns "" when debugLevel is 0, matching startTimer, which records nothing then.
	 */
	public static String logElapsed(String key, String configuration) {
		if (globo.debugLevel == 0) {
			return "";
		}
		float ElapsedSeconds = ((System.currentTimeMillis() - timers.getLongValue(key))) / 1000f;
		String s = "timer>> " + key + "  >>  " + String.format(new Locale("en"), "%.3f", ElapsedSeconds) + "  sec";
		if (configuration.contains("log")) {
			Log.v("zentrio", s);
		}
		return s;
	}

	public static void startTimer(String key) {
		if (globo.debugLevel == 0) {
			return;
		}
		long ElapsedTime = (System.currentTimeMillis());
		timers.put(key, ElapsedTime);
	}

	public static String breakAtSpace(String text) {
		return text.replaceFirst(" ", "\n");
	}


	public static String signPrefix(Float value) {
		if (value > 0) {
			return "+";
		}

		return "";
	}

	public static boolean hasOperator(String input) {
		return input.contains("+") || input.contains("-") || input.contains("/") || input.contains("*") || input.contains("(") || input.contains(")");
	}

	public static String getPart(String input, int index) {
		// Doubled bars collapse first, so "EUR||Europe" still splits to "EUR" and "Europe"; an
		// index past the last part throws.
		return input.replace("||", "|").split("\\|")[index];
	}

	/**
	 * Always shows exactly decimalDigits places; with 2, 1234.5 becomes "1,234.50", then "1
	 * 234.50" or "1234.50".
	 */
	public static String formatAmount(Float amount) {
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

}
