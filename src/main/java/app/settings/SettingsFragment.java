/*
 * Settings screen that shows and edits app-wide display options kept in static state:
 * globo.decimalDigits, globo.spaceSeparator, ThemeResources.themeName and the Dimens sizes.
 * onCreateView binds the views, fills labels and controls from that state through refreshLabels,
 * and then attaches the listeners. While a seek bar is dragged, its listener updates the static
 * state and this screen. Only when the touch ends does it write Prefs and call refreshTabs, which
 * restyles whichever pager tabs the host acti_alpha has cached. The check box listener does both
 * steps on every toggle.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContext;
import app.converter.ConverterFragment;
import app.core.ThemeResources;
import app.core.AppSettings;
import app.size.Dimens;
import app.expense.ExpenseFragment;
import app.ui.converter.CurrencyConverterFragment;
import app.calculator.CalculatorFragment;
import app.util.AdManager;
import app.util.AppRater;
import app.core.AppUtils;
import app.util.ArrayUtils;
import app.util.Prefs;
import app.util.StringResources;
import app.util.ViewUtils;
import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;
import com.jaldalia.currenco.classes.globo;
import favorites.FavoritesFragment;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * These views are null until onCreateView binds them, and every listener and refresh method
     * below uses them, so none of those may run earlier.
     */
    Button privacyButton;
    Button consentButton;

    ImageButton infoButton;
    ImageButton feedbackButton;

    LinearLayout barLayout;

    TextView versionText;

    TextView digitsLabel;
    TextView themeLabel;
    TextView fontSizeLabel;

    SeekBar digitsSeekBar;
    SeekBar themeSeekBar;
    SeekBar fontSizeSeekBar;

    CheckBox styleCheckBox;
    
    /**
     * Both text buttons go to this fragment's onClick, which tells them apart by view id. The
     * consent button stays visible only when the stored "eu_user" int is exactly 1; a missing key
     * reads as -1 and hides it, as does any other value.
     */
    private void bindButtons(View root) {
        this.privacyButton = root.findViewById(R.id.button);
        this.privacyButton.setOnClickListener(this);

        this.consentButton = root.findViewById(R.id.button1);
        this.consentButton.setOnClickListener(this);

        int euUser = Prefs.getInt("eu_user", -1);
        if (euUser != 1) {
            this.consentButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_layout, container, false);

        this.infoButton = root.findViewById(R.id.info);
        this.feedbackButton = root.findViewById(R.id.feedback);
        this.barLayout = root.findViewById(R.id.linearLayout);

        this.digitsLabel = root.findViewById(R.id.maxDigitsText);
        this.themeLabel = root.findViewById(R.id.themeText);
        this.fontSizeLabel = root.findViewById(R.id.fontSizeText);
        this.versionText = root.findViewById(R.id.textView3);
        this.digitsSeekBar = root.findViewById(R.id.seekbar1);
        this.themeSeekBar = root.findViewById(R.id.seekbar2);
        this.fontSizeSeekBar = root.findViewById(R.id.seekbar3);
        this.styleCheckBox = root.findViewById(R.id.checkBox1);

        // These maxima fix the ranges: 0–5 digits, 0–3 for the four theme keys, and 0–10 font
        // size. SeekBar clamps setProgress to its range, so a stored font size above 10 shows as
        // 10.
        this.digitsSeekBar.setMax(5);
        this.themeSeekBar.setMax(3);
        this.fontSizeSeekBar.setMax(10);

        infoButton.setOnClickListener(new InfoClickListener());
        feedbackButton.setOnClickListener(new FeedbackClickListener());

        // This runs before the listeners are attached, so its setProgress and setChecked calls
        // only position the controls. If the listeners were already attached, they would fire here
        // and write globals, commit Prefs or refresh tabs during creation.
        refreshLabels();

        digitsSeekBar.setOnSeekBarChangeListener(new DigitsSeekListener());
        themeSeekBar.setOnSeekBarChangeListener(new ThemeSeekListener());
        fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener());
        styleCheckBox.setOnCheckedChangeListener(new StyleCheckListener());

        // Both keywords are present, so sizes and colours are both applied; this needs every view
        // bound above.
        applyTextStyle("size|color");
        bindButtons(root);

        return root;
    }

    /**
     * Casts whatever getActivity returns, so a host of another type throws ClassCastException and
     * a detached fragment gets null.
     */
    acti_alpha getHostActivity() {
        return (acti_alpha) getActivity();
    }

    /**
     * The digit sample keeps the first 5 + maxDigits characters of "xxxx.12345": 2 gives
     * "xxxx.12", and 0 first turns the dot into a space and gives "xxxx ". maxDigits must stay
     * within 0..5, because 6 or more runs past the 10-character sample and substring throws.
     */
    public void refreshLabels() {
        String maxDigitsStr = StringResources.getString(R.string.pref_MaxDigits);
        String themeStr = StringResources.getString(R.string.pref_Theme);
        String fontSizeStr = StringResources.getString(R.string.pref_FontSize);
        String currencyStyleStr = StringResources.getString(R.string.pref_CurrencyStyle);

        int maxDigits = globo.decimalDigits;
        String theme = ThemeResources.themeName;
        int fontSize = Dimens.fontSize;
        boolean currencyStyle = globo.spaceSeparator;

        String themeTitle = StringResources.getStringByName("pref__" + theme);
        String fontSizeText = String.valueOf(fontSize);
        String digitStr = "xxxx.12345";
        if (maxDigits == 0) {
            digitStr = digitStr.replace(".", " ");
        }
        digitStr = digitStr.substring(0, 5 + maxDigits);

        String exampleNumber = "123 456 789.00";
        if (!currencyStyle) {
            exampleNumber = exampleNumber.replace(" ", "");
        }

        this.versionText.setText(AppUtils.getVersionString());
        this.digitsLabel.setText(maxDigitsStr + "  " + digitStr);
        this.themeLabel.setText(themeStr + "  " + themeTitle);
        this.fontSizeLabel.setText(fontSizeStr + "  " + fontSizeText);
        this.styleCheckBox.setText(currencyStyleStr + "  " + exampleNumber);

        // Apply actual saved values to the UI
        String savedTheme = (String) ArrayUtils.valueIfContained(theme, AppSettings.themeNames, "theme_aaa");
        // Maps the four known keys to positions 0–3, in the same order ThemeSeekListener maps them
        // back; any other string keeps position 0.
        int themeIndex = 0;
        if (savedTheme.equals("theme_aaa")) themeIndex = 0;
        if (savedTheme.equals("theme_bbb")) themeIndex = 1;
        if (savedTheme.equals("theme_ccc")) themeIndex = 2;
        if (savedTheme.equals("theme_ddd")) themeIndex = 3;

        this.digitsSeekBar.setProgress(maxDigits);
        this.themeSeekBar.setProgress(themeIndex);
        this.fontSizeSeekBar.setProgress(fontSize);
        this.styleCheckBox.setChecked(currencyStyle);
    }

    /**
     * Groups are chosen by substring test, so any string containing "size" or "color" applies that
     * group, and a string with neither does nothing. Sizes are read from Dimens and colours are
     * looked up by resource name, so callers change those first and call this afterwards.
     */
    public void applyTextStyle(String typeStyle) {
        if (typeStyle.contains("size")) {
            float textSize = Dimens.textSize;

            this.digitsLabel.setTextSize(textSize);
            this.themeLabel.setTextSize(textSize);
            this.fontSizeLabel.setTextSize(textSize);
            this.styleCheckBox.setTextSize(textSize);

            int iconSize = Dimens.iconSize;
            ViewUtils.setSizeDp(this.infoButton, iconSize, iconSize);
            ViewUtils.setSizeDp(this.feedbackButton, iconSize, iconSize);
        }

        if (typeStyle.contains("color")) {
            int textColor = ThemeResources.getIntegerRes("fg_options__text__col");

            this.digitsLabel.setTextColor(textColor);
            this.themeLabel.setTextColor(textColor);
            this.fontSizeLabel.setTextColor(textColor);
            this.styleCheckBox.setTextColor(textColor);

            int barDown = ThemeResources.getDrawableRes("fg_conv__bar_down");
            this.barLayout.setBackgroundResource(barDown);
        }
    }

    /**
     * Restyles the host first, then each tab by fixed pager position: 0 calculator, 1 currency
     * converter, 2 favorites, 3 converter, 4 expense. A null cached fragment is skipped, and
     * reordering the pager would make these casts throw.
     */
    public void refreshTabs() {
        acti_alpha activity = getHostActivity();
        activity.applyTheme();

        CalculatorFragment calculatorTab = (CalculatorFragment) activity.pagerAdapter.getCachedFragment(0);
        if (calculatorTab != null) calculatorTab.refresh();

        CurrencyConverterFragment currencyConverterTab = (CurrencyConverterFragment) activity.pagerAdapter.getCachedFragment(1);
        if (currencyConverterTab != null) {
            currencyConverterTab.syncEditTexts();
            currencyConverterTab.applyStyles();
        }

        FavoritesFragment favoritesTab = (FavoritesFragment) activity.pagerAdapter.getCachedFragment(2);
        if (favoritesTab != null) {
            favoritesTab.applyStyle();
            favoritesTab.reloadRows();
            favoritesTab.refreshRows();
        }

        ConverterFragment converterTab = (ConverterFragment) activity.pagerAdapter.getCachedFragment(3);
        if (converterTab != null) {
            converterTab.applyStyles();
            converterTab.recomputeRates();
            converterTab.notifyListChanged();
        }

        ExpenseFragment expenseTab = (ExpenseFragment) activity.pagerAdapter.getCachedFragment(4);
        if (expenseTab != null) {
            expenseTab.applyTheme();
            expenseTab.updateTotals();
            expenseTab.notifyAdapterChanged();
        }
    }

    /**
     * The first button opens the privacy URL from AppContext.AdInfo. The second asks AdManager to
     * load a banner into the host's adBanner.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button) {
            AppRater.openUrl(getHostActivity(), AppContext.AdInfo.privacyUrl);
        }

        if (id == R.id.button1) {
            AdManager.loadBanner(getHostActivity(), getHostActivity().adBanner);
        }
    }

    public class InfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes a fixed page handle to AppRater together with the host activity.
            AppRater.openFacebookPage(getHostActivity(), "exampledev");
        }
    }

    public class FeedbackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppRater.shareApp(getHostActivity());
        }
    }

    /**
     * Every progress step updates globo.decimalDigits and the sample as a live preview; saving and
     * refreshing tabs wait for onStopTrackingTouch, so one drag commits once. fromUser is ignored,
     * so a programmatic setProgress after attachment also changes the global but saves nothing.
     */
    public class DigitsSeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Seeded when onCreateView builds the listener; holds the last progress so the stop
         * handler can persist it.
         */
        private int digitsProgress = globo.decimalDigits;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.digitsProgress = progress;
            globo.decimalDigits = progress;

            String title = StringResources.getString(R.string.pref_MaxDigits);

            // Same rule as refreshLabels: progress 3 shows "xxxx.123".
            String sample = "xxxx.12345";
            if (digitsProgress == 0) {
                sample = sample.replace(".", " ");
            }
            sample = sample.substring(0, 5 + digitsProgress);

            digitsLabel.setText(title + "  " + sample);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sets the global again from the tracked value, then persists it under "digits" before
            // the tabs are refreshed.
            globo.decimalDigits = this.digitsProgress;
            Prefs.putInt("digits", globo.decimalDigits);
            Prefs.commitChanges();

            refreshTabs();
        }
    }

    /**
     * Progress 0–3 maps to theme_aaa through theme_ddd; for example, 2 gives theme_ccc, labelled
     * from the string resource named "pref__theme_ccc". Each step switches ThemeResources and
     * recolours this screen and the host at once. Other tabs are restyled, and "app_theme" is
     * saved, only when the touch ends.
     */
    public class ThemeSeekListener implements SeekBar.OnSeekBarChangeListener {
        private String themeKey = ThemeResources.themeName;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Default for any progress outside 0–3.
            this.themeKey = "theme_aaa";

            if (progress == 0) this.themeKey = "theme_aaa";
            if (progress == 1) this.themeKey = "theme_bbb";
            if (progress == 2) this.themeKey = "theme_ccc";
            if (progress == 3) this.themeKey = "theme_ddd";

            String title = StringResources.getString(R.string.pref_Theme);
            String themeTitle = StringResources.getStringByName("pref__" + this.themeKey);
            themeLabel.setText(title + "  " + themeTitle);

            ThemeResources.setTheme(this.themeKey);
            applyTextStyle("color");

            getHostActivity().applyTheme();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            refreshTabs();
            // Saves the key from the last progress step; a touch with no movement keeps the seeded
            // ThemeResources.themeName.
            Prefs.putString("app_theme", this.themeKey);
            Prefs.commitChanges();
        }
    }

    /**
     * One progress value, 0–10, drives font, flag and icon size together. Each step sets Dimens
     * before calling applyTextStyle("size"), so this screen reads the new sizes. The stop handler
     * sets them again, saves the same value under three keys and refreshes the tabs.
     */
    public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Seeded from Dimens.fontSize, so a touch without movement saves the current size.
         */
        private int fontSizeProgress = Dimens.fontSize;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.fontSizeProgress = progress;
            Dimens.setFontSize(progress);
            Dimens.setFlagSize(this.fontSizeProgress);
            Dimens.setIconSize(this.fontSizeProgress);

            String title = StringResources.getString(R.string.pref_FontSize);
            fontSizeLabel.setText(title + "  " + this.fontSizeProgress);

            applyTextStyle("size");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Dimens.setFontSize(this.fontSizeProgress);
            Dimens.setFlagSize(this.fontSizeProgress);
            Dimens.setIconSize(this.fontSizeProgress);

            Prefs.putInt("font_size", this.fontSizeProgress);
            Prefs.putInt("flag_size", this.fontSizeProgress);
            Prefs.putInt("icon_size", this.fontSizeProgress);

            Prefs.commitChanges();

            refreshTabs();
        }
    }

    /**
     * Unlike the seek bars, each toggle persists "style" and refreshes the cached tabs. The global
     * is set before the sample is built, because the sample reads it back: unchecked gives
     * "123456789.00".
     */
    public class StyleCheckListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Prefs.putBoolean("style", isChecked);
            globo.spaceSeparator = isChecked;
            Prefs.commitChanges();

            String title = StringResources.getString(R.string.pref_CurrencyStyle);

            String exampleNumber = "123 456 789.00";
            if (!globo.spaceSeparator) {
                exampleNumber = exampleNumber.replace(" ", "");
            }

            styleCheckBox.setText(title + "  " + exampleNumber);

            refreshTabs();
        }
    }
}
