/*
 * Restores saved settings from Prefs into static fields of the UI fragments, globo and Dimens, and
 * fills in defaults on the first start. initFirstRun binds Prefs to the activity itself and then
 * works only while pref_first_time is still true. It seeds rows through RatioDb and picks sizes
 * from the screen. loadPreferences reads back the values that initFirstRun and the fragments
 * stored. It checks the stored theme against themeNames before ThemeResources.setTheme applies it.
 */
package app.core;

import android.app.Activity;

import com.jaldalia.currenco.classes.globo;

import app.calculator.CalculatorFragment;
import app.converter.ConverterFragment;
import app.expense.ExpenseFragment;
import app.size.Dimens;
import app.ui.converter.CurrencyConverterFragment;
import app.ui.expense.ExpenseAddFragment;
import app.util.ArrayUtils;
import app.util.DateUtil;
import app.util.Prefs;
import app.util.ScreenUtils;
import favorites.FavoritesFragment;

public abstract class AppSettings {

	/**
	 * Only these names pass the stored-theme check in loadPreferences; ThemeResources.setTheme
	 * turns each into a resource prefix.
	 */
	public static final String[] themeNames = new String[]{"theme_aaa", "theme_bbb", "theme_ccc", "theme_ddd"};

	public static void loadPreferences() {
		int sizeFont = Prefs.getInt("font_size", 0);
		// Flag and icon sizes default to the font size, so a store holding only font_size uses
		// that value for all three.
		int sizeFlag = Prefs.getInt("flag_size", sizeFont);
		int sizeIcon = Prefs.getInt("icon_size", sizeFont);

		Dimens.setFontSize(sizeFont);
		Dimens.setFlagSize(sizeFlag);
		Dimens.setIconSize(sizeIcon);

		globo.decimalDigits = Prefs.getInt("digits", 2);
		globo.spaceSeparator = Prefs.getBoolean("style", true);

		// Symbols are stored as "CODE|land" strings; RatioDb takes the code part with
		// AppUtils.getPart(symbol, 0).
		CurrencyConverterFragment.fromSymbol = Prefs.getString("fg_conv.symbol_1", "EUR|Europe");
		CurrencyConverterFragment.toSymbol = Prefs.getString("fg_conv.symbol_2", "USD|USA");
		CurrencyConverterFragment.fromAmountText = Prefs.getString("fg_conv.edi_1", "");
		CurrencyConverterFragment.toAmountText = Prefs.getString("fg_conv.edi_2", "");
		CurrencyConverterFragment.fromValue = Prefs.getFloat("fg_conv.val_1", 0);
		CurrencyConverterFragment.toValue = Prefs.getFloat("fg_conv.val_2", 0);
		CurrencyConverterFragment.fromRatio = Prefs.getFloat("fg_conv.ratio_1", 0);
		CurrencyConverterFragment.toRatio = Prefs.getFloat("fg_conv.ratio_2", 0);
		CurrencyConverterFragment.commission = Prefs.getFloat("fg_conv.commi", 0);
		CurrencyConverterFragment.side = Prefs.getInt("fg_conv.side_from", 1);
		CurrencyConverterFragment.updateTime = Prefs.getLong("fg_conv.time_upd", 0l);

		ConverterFragment.selectedSymbol = Prefs.getString("fg_convm.symbol", "USD|USA");
		ConverterFragment.amountText = Prefs.getString("fg_convm.edi", "1");
		ConverterFragment.amountValue = Prefs.getFloat("fg_convm.val", 1);
		ConverterFragment.commission = Prefs.getFloat("fg_convm.commi", 0);
		ConverterFragment.timeUpdated = Prefs.getLong("fg_convm.time_upd", 0l);

		ExpenseFragment.currentSymbol = Prefs.getString("fg_expen.symbol", "USD|USA");

		ExpenseAddFragment.initialSymbol = Prefs.getString("fg_expen_add.symbol", "USD|USA");

		FavoritesFragment.selectedIndex = Prefs.getInt("fg_fav.sort_id", 0);

		CalculatorFragment.editText = Prefs.getString("fg_calc.edi", "\n\n\n\n\n\n");
		CalculatorFragment.cursorPosition = Prefs.getInt("fg_calc.pos_cu", 3);

		String themeName = Prefs.getString("app_theme", "theme_aaa");
		boolean themeExists = ArrayUtils.containsValue(themeName, themeNames);
		// A stored name outside themeNames is replaced with theme_aaa and written back, so the
		// next load passes the check.
		if (!themeExists) {
			themeName = "theme_aaa";
			Prefs.putString("app_theme", themeName);
			Prefs.commitChanges();
		}
		ThemeResources.setTheme(themeName);

	}

	public static void initFirstRun(Activity activity) {
		int sizeFont;
		// Prefs must be bound to the activity before the first-run flag, or any other preference,
		// is read.
		Prefs.initFromActivity(activity);

		Boolean firstRun = Prefs.getBoolean("pref_first_time", true);
		if (!firstRun) {
			return;
		}

		Long now = DateUtil.now();

		// Seeds two favorites whose time keys differ by one, because list_fav rows are updated and
		// deleted by time. The figures agree with each other: 100 × 3.1822 = 318.22. Side 1 makes
		// value_1 the driving amount in RatioDb.recalcFavorites.
		RatioDb.insertFavorite(now, "GBP|United Kingdom", "TRY|Turkey", "100", "0", 100f, 318.22f, 3.1822f, 0.3142f, 1, 0f);
		RatioDb.insertFavorite(now + 1, "CAD|Canada", "BBD|Barbados", "100", "0", 100f, 194.36f, 1.9436f, 0.5145f, 1, 0f);
		RatioDb.insertConvMode("EUR|Europe");
		RatioDb.insertConvMode("JPY|Japan");
		RatioDb.insertConvMode("GBP|United Kingdom");

		globo.screenInches = ScreenUtils.getScreenInches(activity);
		globo.isWideScreen = ScreenUtils.isScreenAtLeast(activity, 5f);

		// Font size step: below 3.7 inches gives 0, otherwise 2, and a screen that passes
		// isScreenAtLeast(activity, 5f) overrides both with 6. A 4.5-inch screen that fails the
		// wide check gets 2.
		if (globo.screenInches < 3.7) {
			sizeFont = 0;
		} else {
			sizeFont = 2;
		}
		if (globo.isWideScreen) {
			sizeFont = 6;
		}

		Dimens.setFontSize(sizeFont);
		Dimens.setFlagSize(sizeFont);
		Dimens.setIconSize(sizeFont);

		Prefs.putInt("font_size", sizeFont);
		Prefs.putInt("flag_size", sizeFont);
		Prefs.putInt("icon_size", sizeFont);

		// The first-run flag is written last and committed together with the three sizes.
		Prefs.putBoolean("pref_first_time", false);
		Prefs.commitChanges();
	}

}
