/*
 * Converts an amount between two currencies shown as a top and a bottom row, using rates read from
 * RatioDb, an optional percentage commission and a chosen conversion direction. All conversion
 * state lives in static fields, so every instance shares it and it outlives the view. onCreateView
 * binds views and listeners and starts a background rate refresh, onResume fills the boxes, and
 * onDestroyView writes the state to Prefs. Typing in either box runs its watcher, which recomputes
 * through calculateValues and writes the opposite box through setAmountText so that box's watcher
 * stays quiet. The currency picker reports back through onResult, the swap icon flips the
 * direction, and three tab buttons toggle a child fragment below the converter that
 * notifyTabFragment refreshes.
 */
package app.ui.converter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;
import com.jaldalia.currenco.classes.globo;

import alerts.AlertsTabFragment;
import settings.ChartTabFragment;
import app.core.AppUtils;
import app.core.RatioDb;
import app.core.ThemeResources;
import favorites.FavoritesFragment;
import listener.ResultListener;
import app.size.Dimens;
import model.Record;
import picker.CurrencyPickerDialog;
import chart.RatesListFragment;
import app.util.AssetUtils;
import app.util.DateUtil;
import app.util.DialogUtils;
import app.util.Prefs;
import app.util.ResourceHelper;
import app.util.StringResources;
import app.util.ViewUtils;

/**
 * Implements ResultListener so CurrencyPickerDialog can hand the chosen currency back through
 * onResult; the picker listeners register hostFragment, which is this instance once onCreateView
 * has run.
 */
public class CurrencyConverterFragment extends Fragment implements ResultListener {

    // =========================================================================
    // STATE
    // =========================================================================

    public static String fromSymbol     = "EUR|Europe";
    /**
     * The symbol strings are the keys looked up in globo.currencyList and RatioDb; onResult
     * replaces them and saveState persists them.
     */
    public static String toSymbol       = "USD|USA";
    /**
     * Raw text of the two amount boxes as last written by a watcher or setAmountText; refreshAll
     * writes these back into the boxes on resume.
     */
    public static String fromAmountText = "";
    public static String toAmountText   = "";

    /**
     * Numeric amounts of the top and bottom rows as computed by calculateValues or
     * recalculateWithCommission; the commission lines and the favorites entry use these rather
     * than the box text.
     */
    public static Float  fromValue     = 0f;
    public static Float  toValue       = 0f;
    /**
     * Currency signs that bindSymbols decodes from the currency record; updateConversionTexts
     * appends them to the commission amounts.
     */
    public static String fromSign      = "";
    public static String toSign        = "";

    /**
     * fromRatio converts top to bottom and toRatio bottom to top; calculateValues sets both to 0
     * when no rate is stored, and a 0 fromRatio makes the watchers and syncEditTexts empty the
     * opposite box.
     */
    public static Float fromRatio   = 0f;
    public static Float toRatio     = 0f;

    /**
     * Commission in percent, applied as the factor 1 + commission / 100, so 2 multiplies by 1.02
     * and -2 by 0.98.
     */
    public static Float commission  = 0f;


    // which edit box the user is currently editing -- (1 = top, 2 = bottom)
    public static int editedSide = 1;

    // current conversion direction -- (1 = top, 2 = bottom)
    public static int side = 1;

    /**
     * Time of the stored rate for the pair as returned by RatioDb.getConversionTime; 0 makes
     * updateTimeText show the never indicator.
     */
    public static Long updateTime = 0L;

    /**
     * Index of the open tab, 0 to 2, or -1 when none is open; because it is static it survives
     * view recreation until onConfigurationChanged resets it.
     */
    public static int selectedTab = -1;


    // =========================================================================
    // UI REFERENCES
    // =========================================================================

    View     rootView;

    /**
     * Child fragment currently placed in tab_space; notifyTabFragment casts it by selectedTab,
     * which holds because SideTabClickListener sets both together.
     */
    Fragment                cc_tab_fragment;
    /**
     * Set to this in onCreateView; refreshUi treats null as a sign that the view has not been
     * built.
     */
    CurrencyConverterFragment hostFragment;

    // from side
    EditText  fromAmountEdit;

    TextView  fromSymbolText;

    TextView  fromSignText;
    TextView  fromCountryText;

    TextView  fromCountryName;

    TextView  fromConversionText;
    ImageView fromFlag;
    ImageView swapIcon;
    ImageView clearIcon;
    ImageButton saveButton;

    // time row
    TextView  updateText;

    // background bars
    LinearLayout bar_up;
    LinearLayout bar_down;
    LinearLayout bar_middle;

    // to side
    EditText  toAmountEdit;
    TextView  toCountryText;
    TextView  toSymbolText;
    TextView  toSignText;

    TextView  toCountryName;

    TextView  toConversionText;
    ImageView toFlag;
    LinearLayout fromSymbolRow;
    LinearLayout toSymbolRow;
    LinearLayout fromInputBox;
    LinearLayout toInputBox;

    // tab buttons
    ImageButton   tab_1;
    ImageButton   tab_2;
    ImageButton   tab_3;

    FrameLayout   tab_1_frame;
    FrameLayout   tab_2_frame;
    FrameLayout   tab_3_frame;


    // =========================================================================
    // TEXT WATCHERS
    // programmatic setText triggers TextWatcher too -- need a flag
    // =========================================================================

    private boolean suppressAnimation = false;

    /**
     * Both watchers start with suppressWatch true, so typing is ignored until setAmountText has
     * written the matching box once, as refreshAll does in onResume.
     */
    public final FromAmountWatcher fromWatcher = new FromAmountWatcher();
    public final ToAmountWatcher   toWatcher   = new ToAmountWatcher();

	public void onPreSwitch() {
	}

    // =========================================================================
    // RESULT LISTENER (CurrencyPickerDialog callback)
    // =========================================================================

    @Override
    public void onResult(String key, Object value, Object data) {
        Record row;

        // Only the "sel_symbol" key is handled; a result under any other key changes nothing.
        if (key.equals("sel_symbol")) {
            row = (Record) data;
            // The side comes from the returned record, not from the listener that opened the
            // picker; a value other than 1 or 2 changes no symbol but still runs the refresh steps
            // below.
            int    pickedSide = (Integer)  row.get("side_x_sel");
            String symbol     = (String)   row.get("symbol_ss_sel");

            if (pickedSide == 1) {fromSymbol = symbol;}
            if (pickedSide == 2) {toSymbol   = symbol;}

            // Recomputed without toasts, so a pair with no stored rate stays quiet here; the
            // background update started below tries to fetch the pair and recalculates when it
            // succeeds.
            calculateValues(false);

            bindSymbols();

            // The box opposite editedSide gets the new result, then updateTimeText shows the age
            // that calculateValues just read.
            syncEditTexts();
            updateTimeText();
            startRateUpdate();
            notifyTabFragment();
            // Persisted right away rather than only in onDestroyView.
            saveState();
        }
    }

    // =========================================================================
    // INPUT WATCHERS
    // =========================================================================

    public class FromAmountWatcher implements TextWatcher {

        /**
         * Starts true so the watcher stays inactive until setAmountText first runs for the top
         * box; setAmountText also raises it around each programmatic write.
         */
        public boolean suppressWatch = true;

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}

        // @param e editable text after change
        @Override
        public void afterTextChanged(Editable e) {

            if (suppressWatch) { return; }

            fromAmountText   = fromAmountEdit.getText().toString();
            // Marks the top box as the source, so calculateValues reads it and derives the bottom
            // value from it.
            editedSide = 1;

            // An empty top box clears the bottom box and both commission lines without computing;
            // fromValue and toValue keep their last numbers.
            if (fromAmountText.isEmpty()) {
                fromConversionText.setText("");
                toConversionText.setText("");
                setAmountText(2, "");
                return;
            }

            // recalculate runs calculateValues(true), so a pair with no stored rate shows the
            // missing-rate toasts on each keystroke.
            recalculate();
            updateConversionTexts();

            // The computed bottom value is written through setAmountText so the bottom watcher
            // stays suppressed and does not convert back; without a stored rate it is emptied.
            toAmountText = fromRatio == 0 ? "" : AppUtils.formatAmount(toValue);
            setAmountText(2, toAmountText);

            // The bottom box slides in from the left each time it receives a converted value.
            Animation slideFromLeft = ResourceHelper.loadAnimation(R.anim.info_slide_from_left);
            toAmountEdit.setAnimation(slideFromLeft);
            toAmountEdit.startAnimation(slideFromLeft);
        }
    }

    // ---

    public class ToAmountWatcher implements TextWatcher {

        public boolean suppressWatch = true;

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}

        // @param e editable text after change
        @Override
        public void afterTextChanged(Editable e) {

            if (suppressWatch) { return; }

            toAmountText   = toAmountEdit.getText().toString();
            // Marks the bottom box as the source, so calculateValues divides the bottom amount by
            // the forward rate when side is 1, or multiplies it by toRatio when side is 2.
            editedSide = 2;

            // Mirrors the top watcher: an empty bottom box clears the top box and both commission
            // lines, and the values are left untouched.
            if (toAmountText.isEmpty()) {
                fromConversionText.setText("");
                toConversionText.setText("");
                setAmountText(1, "");
                return;
            }

            recalculate();
            updateConversionTexts();

            // The computed top value goes through setAmountText so the top watcher does not fire
            // and start a loop; without a stored rate it is emptied.
            fromAmountText = fromRatio == 0 ? "" : AppUtils.formatAmount(fromValue);
            setAmountText(1, fromAmountText);

            // The top box slides in from the right, the opposite direction from the bottom box's
            // animation.
            Animation slideFromRight = ResourceHelper.loadAnimation(R.anim.info_slide_from_right);
            fromAmountEdit.setAnimation(slideFromRight);
            fromAmountEdit.startAnimation(slideFromRight);
        }
    }


    // =========================================================================
    // TAB STATE
    // =========================================================================

    public boolean restoreTab() {
        // Returns false without clicking when no tab is recorded; otherwise it performs a click on
        // the button for the stored index, so the same SideTabClickListener logic runs as for a
        // user click, and returns true.
        if (selectedTab == -1) {
            return false;
        }
        if (selectedTab == 0) { tab_1.performClick(); }
        if (selectedTab == 1) { tab_2.performClick(); }
        if (selectedTab == 2) { tab_3.performClick(); }

        return true;
    }

    public class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both boxes are emptied through setAmountText so neither watcher converts the empty
            // text.
            setAmountText(1, "");
            setAmountText(2, "");
            fromConversionText.setText("");
            toConversionText.setText("");
            // Runs calculateValues(true), so a pair with no stored rate shows the toasts here too.
            recalculate();
        }
    }

    // ---

    public class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Long currentTime = DateUtil.now();
            acti_alpha mainAct = (acti_alpha)getHostActivity();
            // Page 2 of the pager is taken from the adapter's cache; when it is not cached,
            // nothing is stored and the pager does not move, and the toast below is shown in both
            // cases.
            FavoritesFragment oFav = (FavoritesFragment) mainAct.pagerAdapter.getCachedFragment(2);
            if(oFav != null) {
                // updateRow receives the timestamp and every conversion field; the pager then
                // scrolls to that page with animation.
                oFav.updateRow(currentTime, fromSymbol, toSymbol, fromAmountText, toAmountText, fromValue, toValue, fromRatio, toRatio, side, commission);
                ((acti_alpha) getHostActivity()).viewPager.setCurrentItem(2, true);
            }
            String message = StringResources.getString(R.string.saved_with_success);
            DialogUtils.showToast(getHostActivity(), message);
        }
    }

    // ---

    public class FromSymbolClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the picker for the top row; it reports to onResult on hostFragment under the
            // key "sel_symbol", and the fragment tag "dialog" is the same one the bottom picker
            // uses.
            CurrencyPickerDialog oDialog = CurrencyPickerDialog.newInstance();
            oDialog.setSide(1);
            oDialog.setResultListener(hostFragment, "sel_symbol", null);
            oDialog.show(hostFragment.getParentFragmentManager(), "dialog");
        }
    }

    public class ToSymbolClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same as the top picker, but with side 2 so the result replaces the bottom symbol.
            CurrencyPickerDialog oDialog = CurrencyPickerDialog.newInstance();
            oDialog.setSide(2);
            oDialog.setResultListener(hostFragment, "sel_symbol", null);
            oDialog.show(hostFragment.getParentFragmentManager(), "dialog");
        }
    }

    // ---

    public void saveState() {
        // Writes every conversion field under "fg_conv." keys and commits them together;
        // selectedTab and editedSide are not among them.
        Prefs.putString("fg_conv.symbol_1", fromSymbol);
        Prefs.putString("fg_conv.symbol_2", toSymbol);
        Prefs.putString("fg_conv.edi_1",    fromAmountText);
        Prefs.putString("fg_conv.edi_2",    toAmountText);
        Prefs.putFloat("fg_conv.val_1",     fromValue);
        Prefs.putFloat("fg_conv.val_2",     toValue);
        Prefs.putFloat("fg_conv.ratio_1",   fromRatio);
        Prefs.putFloat("fg_conv.ratio_2",   toRatio);
        Prefs.putFloat("fg_conv.commi",     commission);
        Prefs.putInt("fg_conv.side_from",   side);
        Prefs.putLong("fg_conv.time_upd",   updateTime);
        Prefs.commitChanges();
    }

    /**
     * Looks up each symbol's record and fills its row from the "symbol", "land_tr", "sign" and
     * "cname" fields, with the flag image named by "flag" loaded from assets. If the top record is
     * missing it returns before changing anything; if only the bottom one is missing, the top row
     * is updated but the bottom row and the swap icon keep their old state.
     */
    public void bindSymbols() {
        String sSymbol = "", sLand = "", sFlag = "", sName = "", sSign = "";
        Drawable dFlag;
        Record globRec = globo.currencyList.getNestedRecord(fromSymbol);
        if (globRec == null) {
            return;
        }

        sSymbol = globRec.getString("symbol");
        sLand   = globRec.getString("land_tr");
        sFlag   = globRec.getString("flag");
        sName   = globRec.getString("cname");
        // The sign is stored hex-encoded and passed through AppUtils.decodeHex before display.
        sSign   = AppUtils.decodeHex(globRec.getString("sign"));

        dFlag   = AssetUtils.loadDrawable("flag_1/" + sFlag + ".png");

        // Kept in the static field so updateConversionTexts can append it without looking the
        // record up again.
        fromSign = sSign;

        fromCountryText.setText(sLand);
        fromSymbolText.setText(sSymbol);
        fromSignText.setText(sSign);
        fromCountryName.setText(sName);
        fromFlag.setImageDrawable(dFlag);

        globRec = globo.currencyList.getNestedRecord(toSymbol);
        if (globRec == null) {
            return;
        }

        sSymbol = globRec.getString("symbol");
        sLand   = globRec.getString("land_tr");
        sFlag   = globRec.getString("flag");
        sName   = globRec.getString("cname");
        sSign   = AppUtils.decodeHex(globRec.getString("sign"));

        dFlag = AssetUtils.loadDrawable("flag_1/" + sFlag + ".png");

        toSign = sSign;

        toCountryText.setText(sLand);
        toSymbolText.setText(sSymbol);
        toSignText.setText(sSign);
        toCountryName.setText(sName);
        toFlag.setImageDrawable(dFlag);

        // im_swap_up for side 1 and im_swap_down otherwise, the same choice animateSwap makes.
        if (side == 1) {
            swapIcon.setImageResource(R.drawable.im_swap_up);
        }
        else {
            swapIcon.setImageResource(R.drawable.im_swap_down);
        }
    }

    // ---

    public void notifyTabFragment() {
        // Does nothing until a tab has been opened. Tab 0 reloads its chart and tab 1 refreshes
        // its alerts; tab 2 gets no call.
        if (cc_tab_fragment == null) {
            return;
        }

        if (selectedTab == 0) { ((RatesListFragment) cc_tab_fragment).reloadChart(); }
        if (selectedTab == 1) { ((AlertsTabFragment) cc_tab_fragment).refreshAlerts(); }
    }

    // ---

    public void recalculateWithCommission(float newCommission) {
        // Recomputes with a commission given by the caller, which lets the swap go through a step
        // without commission. Unlike calculateValues it picks the input box by side rather than
        // editedSide.
        float forwardRatio = RatioDb.getConversionRate(fromSymbol, toSymbol);
        RatioDb.getConversionRate(toSymbol, fromSymbol);

        // updateTime is refreshed before the rate check, so it changes even when the method
        // returns early.
        updateTime = RatioDb.getConversionTime(fromSymbol, toSymbol);

        // With no stored rate it shows the toast and returns, leaving the ratios and values as
        // they were.
        if (forwardRatio == 0) {
            String message = StringResources.getString(R.string.error_failed_to_convert) + " \n " + StringResources.getString(R.string.error_no_web_connection);
            DialogUtils.showToastAsync(getHostActivity(), message);
            return;
        }

        fromRatio = forwardRatio;
        // The reverse rate is derived here, not read: a forward rate of 1.25 gives toRatio 0.8.
        toRatio   = 1f / forwardRatio;

        // Side 1 converts the top box forward: 100 at rate 1.1 with 2% gives 100 × 1.1 × 1.02 =
        // 112.2.
        if (side == 1) {
            // Commas are turned into dots so a comma decimal separator reaches AppUtils.evaluate
            // as a dot.
            Float vFrom = AppUtils.evaluate(fromAmountEdit.getText().toString().replace(",", "."));
            Float vTo   = vFrom * (fromRatio) * (1 + newCommission / 100);

            fromValue = vFrom;
            toValue   = vTo;
        }

        // Side 2 converts the bottom box back: 110 with toRatio 1 / 1.1 and 2% gives 110 × (1 /
        // 1.1) × 1.02 = 102.
        if (side == 2) {
            Float vTo   = AppUtils.evaluate(toAmountEdit.getText().toString().replace(",", "."));
            Float vFrom = vTo * (toRatio) * (1 + newCommission / 100);

            fromValue = vFrom;
            toValue   = vTo;
        }
    }

    /**
     * Reads both stored rates and the rate time, then derives the amount opposite editedSide into
     * fromValue and toValue. side decides whether the forward rate multiplies or the reverse rate
     * divides, and the commission factor follows the same choice.
     */
    public void calculateValues(boolean showErrors) {
        float forwardRatio = RatioDb.getConversionRate(fromSymbol, toSymbol);
        float reverseRatio = RatioDb.getConversionRate(toSymbol, fromSymbol);
        // As in recalculateWithCommission, updateTime is read before the rate check and changes
        // even when no rate exists.
        updateTime = RatioDb.getConversionTime(fromSymbol, toSymbol);

        // A rate of 0 means no stored rate for the pair. The ratios are cleared, so the other row
        // is emptied instead of showing a stale value; the values keep their previous contents,
        // and the toasts only appear when showErrors is true.
        if (forwardRatio == 0) {
            if (showErrors) {
                String message = StringResources.getString(R.string.error_failed_to_convert) + " \n " + StringResources.getString(R.string.error_no_web_connection);
                DialogUtils.showToastAsync(getHostActivity(), message);

                DialogUtils.showOfflineToast(getHostActivity());
            }
            fromRatio = 0f;
            toRatio   = 0f;
            return;
        }

        fromRatio = forwardRatio;
        // Here toRatio is the stored reverse rate, which need not equal 1 / fromRatio.
        toRatio   = reverseRatio;

        if (editedSide == 1) {
            Float vFrom = AppUtils.evaluate(fromAmountEdit.getText().toString().replace(",", "."));
            Float vTo   = 0f;

            if (side == 1) {
                // Top box as source with side 1: 100 × 1.1 × 1.02 = 112.2.
                vTo = vFrom * (fromRatio) * (1 + commission / 100);
            }
            // Without a reverse rate the bottom value stays 0, as it does when the bottom box is edited.
            if (side == 2 && toRatio != 0) {
                // Side 2 divides by the reverse rate with commission: with toRatio 0.9 and 2%, 100
                // / (0.9 × 1.02) ≈ 108.93.
                vTo = vFrom / (toRatio * (1 + commission / 100));
            }

            fromValue = vFrom;
            toValue   = vTo;
        }

        if (editedSide == 2) {
            Float vTo   = AppUtils.evaluate(toAmountEdit.getText().toString().replace(",", "."));
            Float vFrom = 0f;

            if (side == 2) {
                // Bottom box as source with side 2: 112.2 × 0.9 × 1.02 ≈ 103.0.
                vFrom = vTo * (toRatio) * (1 + commission / 100);
            }

            if (side == 1) {
                // Side 1 undoes the forward conversion: 112.2 / (1.1 × 1.02) = 100, the reverse of
                // the first case. fromRatio is non-zero here because the zero case returned
                // earlier.
                vFrom = vTo / (fromRatio * (1 + commission / 100));
            }

            fromValue = vFrom;
            toValue   = vTo;
        }
    }

    // recalculate and report a missing rate
    public void recalculate() {
        calculateValues(true);
    }

    // update rates of the pair, then recalculate and refresh on the UI thread
    public void updateRates() {
        // Asks RatioDb to refresh both directions of the pair, then reads the rates back. Failure
        // is judged only for the direction that side uses, so a missing reverse rate with side 1
        // still leads to a recalculation.
        RatioDb.updateRatesForPair(fromSymbol, toSymbol);
        RatioDb.updateRatesForPair(toSymbol, fromSymbol);

        float forwardRatio = RatioDb.getConversionRate(fromSymbol, toSymbol);
        float reverseRatio = RatioDb.getConversionRate(toSymbol, fromSymbol);

        // The failure toast names the pair by its raw symbol strings.
        if (forwardRatio == 0 && side == 1) {
            DialogUtils.showToastAsync(getHostActivity(), "failed update: " + fromSymbol + " --- " + toSymbol);
            return;
        }

        if (reverseRatio == 0 && side == 2) {
            DialogUtils.showToastAsync(getHostActivity(), "failed update: " + toSymbol + " --- " + fromSymbol);
            return;
        }

        // This runs on the worker thread started by startRateUpdate. The recalculation reads the
        // amount boxes, so it runs with the refresh on the UI thread, after onResume has filled them.
        // The host may be gone by the time the network update finishes, so both are skipped then.
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(() -> { recalculate(); refreshUi(); });
        }
    }

    public void startRateUpdate() {
        // Each call starts its own thread, so a picker choice made while the startup update is
        // still running starts a second one.
        new Thread(()-> updateRates()).start();
    }

    /**
     * Shows the new direction on the swap icon, refreshes the tab and the commission lines with
     * the current values, and replays the slide animation.
     */
    public void animateSwap(int newSide) {
        if (newSide == 1) {
            swapIcon.setImageResource(R.drawable.im_swap_up);
        }
        else {
            swapIcon.setImageResource(R.drawable.im_swap_down);
        }
        notifyTabFragment();
        updateConversionTexts();
		// animation
        Animation slideFromTop = AnimationUtils.loadAnimation(getHostActivity().getApplicationContext(), R.anim.slide_from_top);
        // clearAnimation first so a quick second swap restarts the slide; the 500 ms duration
        // replaces whatever the animation resource sets.
        swapIcon.clearAnimation();
        slideFromTop.setDuration(500);
        swapIcon.startAnimation(slideFromTop);
    }

    public int flipSide(int cur) {
        // Returns 2 for 1 and 1 for any other value, so an unexpected side falls back to 1.
        return (cur == 1) ? 2 : 1;
    }

    // ---

    public void updateTimeText() {
        // Shows the "updated" label followed by DateUtil.timeAgo of the rate time, or the never
        // indicator when updateTime is 0.
        String sTxt = "", sUpd = "";
        if (updateTime != 0) {
            sUpd = DateUtil.timeAgo(updateTime);
            sTxt = StringResources.getString(R.string.updated) + ": " + sUpd;
        }
        else {
            sTxt = StringResources.getString(R.string.updated) + ": " + StringResources.getString(R.string.indicator_never);
        }
        updateText.setText(sTxt);
    }

    /**
     * Rebinds symbols and labels, then writes the stored box texts back. These setAmountText calls
     * also clear suppressWatch on both watchers, so the boxes start converting only from here on.
     */
    public void refreshAll() {
        bindSymbols();
        updateConversionTexts();
        updateTimeText();
        setAmountText(1, fromAmountText);
        setAmountText(2, toAmountText);
    }

    // commission details for the current conversion direction
    public void updateConversionTexts() {
        String targetText = "", sourceText = "", sPrefix = "";
        Float targetCommission = 0.f, sourceCommission = 0.f;

        // Side 1 reports the commission under the bottom row; side 2 reports it under the top row
        // with the currencies swapped.
        if (side == 1) {
            sPrefix = AppUtils.signPrefix(commission);

            // This is the commission amount in the target currency, and sourceCommission is the
            // same share of the source amount. For example, 100 at 1.1 with 2% gives 2.2 and 2.
            targetCommission = fromValue * fromRatio * (commission / 100.0f);
            sourceCommission = fromValue * (commission / 100.0f);

            targetText = sPrefix + AppUtils.formatAmount(targetCommission) + " " + toSign;
            sourceText = sPrefix + AppUtils.formatAmount(sourceCommission) + " " + fromSign;

            if (commission != 0) {
                // The line shows the commission in the target currency, then in the source
                // currency, then the percentage; with commission 0 both lines are cleared.
                toConversionText.setText(targetText + "   " + sourceText + "   " + sPrefix + commission + " %");
                fromConversionText.setText("");
            }
            else {
                fromConversionText.setText("");
                toConversionText.setText("");
            }
        }

        if (side == 2) {
            sPrefix = AppUtils.signPrefix(commission);

            // Side 2 uses toValue and toRatio: 110 at 1 / 1.1 with 2% gives 2 in the top currency
            // and 2.2 in the bottom one.
            targetCommission = toValue * toRatio * (commission / 100.0f);
            sourceCommission = toValue * (commission / 100.0f);

            targetText = sPrefix + AppUtils.formatAmount(targetCommission) + " " + fromSign;
            sourceText = sPrefix + AppUtils.formatAmount(sourceCommission) + " " + toSign;

            if (commission != 0) {
                fromConversionText.setText(targetText + "   " + sourceText + "   " + sPrefix + commission + " %");
            }
            else {
                fromConversionText.setText("");
            }

            toConversionText.setText("");
        }
    }

    /**
     * Only the box opposite the edited one is overwritten, so the user's own text is kept. Without
     * a stored rate it is emptied.
     */
    public void syncEditTexts() {
        if (editedSide == 1) {
			toAmountText   = fromRatio == 0 ? "" : AppUtils.formatAmount(toValue);
			setAmountText(2, toAmountText);
		}
        if (editedSide == 2) {
			fromAmountText = fromRatio == 0 ? "" : AppUtils.formatAmount(fromValue);
			setAmountText(1, fromAmountText);
        }
        // The commission lines are refreshed last, after the opposite box has its new text.
        updateConversionTexts();
    }

    // ---

    public void setAmountText(int targetSide, String value) {
        // Null is treated as empty, so the box and the static text are cleared.
        if (value == null) {
            value = "";
        }

        if (targetSide == 1) {
            // suppress to prevent recursion (programmatic setText triggers afterTextChanged)
            fromWatcher.suppressWatch = true;
            fromAmountEdit.setText(value);
            // Moves the cursor to the end of the new text so further typing appends.
            fromAmountEdit.setSelection(value.length());
            // Cleared even when it was still true from construction, which is what turns a watcher
            // on for the first time.
            fromWatcher.suppressWatch = false;
            // Kept in step with the box so saveState and refreshAll see what is shown.
            fromAmountText = value;
        }
        if (targetSide == 2) {
            toWatcher.suppressWatch = true;
            toAmountEdit.setText(value);
            toAmountEdit.setSelection(value.length());
            toWatcher.suppressWatch = false;
            toAmountText = value;
        }
    }

    // =========================================================================
    // THEME / STATE HELPERS
    // =========================================================================

    public void refreshUi() {
        // Skips the refresh when the fragment is not set up or not added.
        if (hostFragment == null || !hostFragment.isAdded()) {
            return;
        }
        // Reached on the UI thread after a successful rate update; it writes the opposite box and
        // the labels from the values that recalculate just derived.
        syncEditTexts();
        updateConversionTexts();
        updateTimeText();
        // the alerts tab lists the rate's state, so it follows each rate refresh
        if (selectedTab == 1) { notifyTabFragment(); }
    }

    // =========================================================================
    // STYLING / LAYOUT
    // =========================================================================

    public void applyStyles() {
        // colors from ThemeResources
        int color_land = ThemeResources.getIntegerRes("fg_conv__land__col");
        // Colors are looked up by resource name in ThemeResources; the same symbol and name colors
        // are applied again below together with a shadow.
        int color_symbol = ThemeResources.getIntegerRes("gen_symbol__col");
        int color_cname = ThemeResources.getIntegerRes("gen_cname__col");
        ThemeResources.getIntegerRes("gen_val__col");
        int color_sign = ThemeResources.getIntegerRes("gen_edit_sign__col");

        fromSymbolText.setTextColor(color_symbol);
        toSymbolText.setTextColor(color_symbol);
        fromCountryText.setTextColor(color_land);
        toCountryText.setTextColor(color_land);
        fromSignText.setTextColor(color_sign);
        toSignText.setTextColor(color_sign);

        // The commission lines share the country color.
        fromConversionText.setTextColor(color_land);
        toConversionText.setTextColor(color_land);


        ViewUtils.setTextColorWithShadow(fromSymbolText, color_symbol);
        ViewUtils.setTextColorWithShadow(toSymbolText, color_symbol);
        ViewUtils.setTextColorWithShadow(fromCountryName, color_cname);
        ViewUtils.setTextColorWithShadow(toCountryName, color_cname);

        int color_gen_edit = ThemeResources.getIntegerRes("gen_edit__col");
        fromAmountEdit.setTextColor(color_gen_edit);
        toAmountEdit.setTextColor(color_gen_edit);
        // The update time line uses a fixed color instead of one from ThemeResources.
        updateText.setTextColor(0xFFAAAAAA);

        // text sizes from Dimens
        fromCountryText.setTextSize(Dimens.countryTextSize);
        fromSymbolText.setTextSize(Dimens.valueTextSize);
        fromSignText.setTextSize(Dimens.valueTextSize);
        fromCountryName.setTextSize(Dimens.nameTextSize);

        toCountryText.setTextSize(Dimens.countryTextSize);
        toSymbolText.setTextSize(Dimens.valueTextSize);
        toSignText.setTextSize(Dimens.valueTextSize);
        toCountryName.setTextSize(Dimens.nameTextSize);

        updateText.setTextSize(Dimens.timeTextSize);

        fromAmountEdit.setTextSize(Dimens.valueTextSize);
        toAmountEdit.setTextSize(Dimens.valueTextSize);

        fromConversionText.setTextSize(Dimens.nameTextSize);
        toConversionText.setTextSize(Dimens.nameTextSize);

        // icon and button sizes from Dimens
        int clearIconSize = (int) (((Dimens.iconSize) * 0.8f));
        ViewUtils.setSizeDp(fromFlag, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(toFlag, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(swapIcon, Dimens.iconSize, Dimens.iconSize);
        // clearIconSize is 80% of Dimens.iconSize truncated to int: 41 gives 32.8, stored as 32.
        ViewUtils.setSizeDp(clearIcon, clearIconSize, clearIconSize);
        ViewUtils.setSizeDp(saveButton, Dimens.buttonSize, Dimens.buttonSize);
        ViewUtils.setSizeDp(tab_1, Dimens.buttonSize, Dimens.buttonSize);
        ViewUtils.setSizeDp(tab_2, Dimens.buttonSize, Dimens.buttonSize);
        ViewUtils.setSizeDp(tab_3, Dimens.buttonSize, Dimens.buttonSize);

        // Bar and input box backgrounds are theme drawables looked up by name.
        bar_up.setBackgroundResource    (ThemeResources.getDrawableRes("fg_conv__bar_up"));
        bar_down.setBackgroundResource  (ThemeResources.getDrawableRes("fg_conv__bar_down"));
        bar_middle.setBackgroundResource(ThemeResources.getDrawableRes("fg_conv__bar_middle"));

        fromInputBox.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
        toInputBox.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
    }

    // =========================================================================
    // TAB SWITCHING
    // =========================================================================

    public class SideTabClickListener implements View.OnClickListener {

        final int unselected_bkg = R.drawable.bkg_tab_b;
        final int selected_bkg = R.drawable.bkg_tab_t;

        /**
         * Index of this listener's tab, 0 to 2; it selects both the tab_backgrounds slot and the
         * case in onClick.
         */
        final int tab_no;

        public SideTabClickListener(int number) {
            tab_no = number;
        }

        @Override
        public void onClick(View v) {
            int target_tab = tab_no;
            // Clicking the open tab closes it: active_tab becomes -1, every frame goes unselected
            // and an empty Fragment replaces the content. For example, with selectedTab 1 a click
            // on tab_2 closes it, while a click on tab_3 opens tab 2.
            int active_tab = target_tab == selectedTab ? -1 : target_tab;

            onPreSwitch();

            int[] tab_backgrounds = { unselected_bkg, unselected_bkg, unselected_bkg, unselected_bkg };
            if (active_tab != -1) {
                tab_backgrounds[target_tab] = selected_bkg;
            }

            // highlight the selected tab
            tab_1_frame.setBackgroundResource(tab_backgrounds[0]);
            tab_2_frame.setBackgroundResource(tab_backgrounds[1]);
            tab_3_frame.setBackgroundResource(tab_backgrounds[2]);

            // A new child fragment is created on each switch; RatesListFragment and
            // ChartTabFragment receive this fragment as target, AlertsTabFragment does not.
            cc_tab_fragment = null;
            switch(active_tab) {
                case 0:
                    cc_tab_fragment = new RatesListFragment();
                    ((RatesListFragment) cc_tab_fragment).setTarget(asFragment());
                    break;

                case 1:
                    cc_tab_fragment = new AlertsTabFragment();
                    break;

                case 2:
                    cc_tab_fragment = new ChartTabFragment();
                    ((ChartTabFragment) cc_tab_fragment).setTarget(asFragment());
                    break;

                default: // case -1
                    cc_tab_fragment = new Fragment();
                    break;
            }

            // Set together with cc_tab_fragment so notifyTabFragment casts to the type just
            // created.
            selectedTab = active_tab;

            // switch fragment inside the tab space
            FragmentActivity host_act = (FragmentActivity)getHostActivity();
            // The transaction uses the activity's fragment manager and replaces whatever sits in
            // tab_space, including the empty placeholder.
            FragmentTransaction tr = host_act.getSupportFragmentManager().beginTransaction();

            // One-shot flag: when set, this switch runs without custom animations and the flag is
            // cleared for the next switch.
            if(suppressAnimation) {
                suppressAnimation = false;
            }
            else {
                tr.setCustomAnimations(R.anim.fragment_animation, R.anim.fragment_animation2);
            }
            tr.replace(R.id.tab_space, cc_tab_fragment);
            tr.commit();

            // Hides the keyboard tied to the top box after each tab change.
            ViewUtils.hideKeyboard(getHostActivity(), fromAmountEdit);
        }
    }

    // =========================================================================
    // LIFECYCLE METHODS
    // =========================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fg_currency_converter, container, false);

		// Must be set before any listener runs, since the picker listeners and refreshUi rely on
		// it.
		hostFragment = this;

        swapIcon    = rootView.findViewById(R.id.swap_icon);
        clearIcon   = rootView.findViewById(R.id.clear);
        saveButton  = rootView.findViewById(R.id.save);

        tab_1       = rootView.findViewById(R.id.tab1);
        tab_2       = rootView.findViewById(R.id.tab2);
        tab_3       = rootView.findViewById(R.id.tab3);

        tab_1_frame = rootView.findViewById(R.id.tab1_frame);
        tab_2_frame = rootView.findViewById(R.id.tab2_frame);
        tab_3_frame = rootView.findViewById(R.id.tab3_frame);

        fromCountryText     = rootView.findViewById(R.id.from_country);
        toCountryText       = rootView.findViewById(R.id.to_country);
        fromSymbolText      = rootView.findViewById(R.id.from_symbol);
        toSymbolText        = rootView.findViewById(R.id.to_symbol);
        fromSignText        = rootView.findViewById(R.id.from_sign);
        toSignText          = rootView.findViewById(R.id.to_sign);

        fromConversionText  = rootView.findViewById(R.id.from_conversion);
        toConversionText    = rootView.findViewById(R.id.to_conversion);

        fromCountryName     = rootView.findViewById(R.id.from_country_name);
        toCountryName       = rootView.findViewById(R.id.to_country_name);

        updateText          = rootView.findViewById(R.id.update_time);

        fromAmountEdit      = rootView.findViewById(R.id.from_amount);
        toAmountEdit        = rootView.findViewById(R.id.to_amount);

        fromFlag            = rootView.findViewById(R.id.from_flag);
        toFlag              = rootView.findViewById(R.id.to_flag);

        fromSymbolRow       = rootView.findViewById(R.id.fgcc_from_symbol_row);
        toSymbolRow         = rootView.findViewById(R.id.fgcc_to_symbol_row);

        fromInputBox        = rootView.findViewById(R.id.fgcc_lly_from_box);
        toInputBox          = rootView.findViewById(R.id.fgcc_lly_to_box);

        bar_up              = rootView.findViewById(R.id.fgcc_bar_up);
        bar_down            = rootView.findViewById(R.id.fgcc_bar_down);
        bar_middle          = rootView.findViewById(R.id.fgcc_bar_middle);

        // Runs once, right after the views are found, because applyStyles dereferences each of
        // them.
        applyStyles();

        saveButton.setOnClickListener(new SaveClickListener());

        // click listeners for tab buttons
        tab_1.setOnClickListener(new SideTabClickListener(0));
        tab_2.setOnClickListener(new SideTabClickListener(1));
        tab_3.setOnClickListener(new SideTabClickListener(2));

        // click listeners for symbol areas (dialog picker)
        fromSymbolRow.setOnClickListener(new FromSymbolClickListener());
        toSymbolRow.setOnClickListener(new ToSymbolClickListener());

        swapIcon.setOnClickListener(new SwapClickListener());

        // clear button
        clearIcon.setOnClickListener(new ClearClickListener());

        // TextWatchers: auto-convert on keypress
        fromAmountEdit.addTextChangedListener(fromWatcher);
        toAmountEdit.addTextChangedListener(toWatcher);

        // keep the soft keyboard hidden
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // refresh rates
        startRateUpdate();

        onPreSwitch();

        return rootView;
    }

	/**
	 * Hands the tab fragments a reference to this fragment typed as Fragment, for setTarget.
	 */
	Fragment asFragment() {
		return this;
	}

    // ---

    public class SwapClickListener implements View.OnClickListener {
        /**
         * The swap runs in two passes: first without commission, writing both boxes, then with the
         * flipped side and the stored commission, writing them again. Example: side 1, top 100,
         * rate 1.1, 2%; the first pass gives 100 and 110, and after flipping to side 2 the second
         * pass reads 110 from the bottom box and puts 110 × (1 / 1.1) × 1.02 = 102 on top.
         */
        @Override
        public void onClick(View v) {

            // reset -- recalculate without commission
            recalculateWithCommission(0);
            // Writing through setAmountText keeps both watchers quiet, so editedSide is not
            // changed by the swap.
            fromAmountText = AppUtils.formatAmount(fromValue);
            toAmountText   = AppUtils.formatAmount(toValue);
            setAmountText(1, fromAmountText);
            setAmountText(2, toAmountText);

            // switch side
            int old_side = side;
            int new_side = flipSide(old_side);
            side         = new_side;

            animateSwap(new_side);

            // recalculate with commission after switch
            recalculateWithCommission(commission);
            fromAmountText = AppUtils.formatAmount(fromValue);
            toAmountText   = AppUtils.formatAmount(toValue);
            setAmountText(1, fromAmountText);
            setAmountText(2, toAmountText);

            // Refreshes the tab again, now with values that include commission; animateSwap
            // already refreshed it with the values computed without commission.
            notifyTabFragment();
        }
    }

    // ---

    @Override
    public void onResume() {
        // refreshAll restores both boxes from the static texts, then syncEditTexts overwrites the
        // box opposite editedSide from the stored values; with fromRatio 0 that box is emptied.
        super.onResume();
        refreshAll();
        syncEditTexts();
    }

    // ---

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // State is persisted whenever the view is destroyed; the static fields keep their values
        // in memory as well.
        saveState();
    }

    // ---

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forgets the open tab, so restoreTab returns false and the next tab click opens its tab
        // instead of closing it.
        selectedTab = -1;
    }

    /**
     * Returns getActivity(), which is null when the fragment is not attached; updateRates checks
     * for that before posting to the UI thread.
     */
    Activity getHostActivity() {
        return getActivity();
    }

	//------------------------------------------------------------------------------------

}
