/*
 * Drives settings and the calculator through the real activity with the network reported down. The
 * tests move the sliders and the check box on tab 5, then read the converter on tab 1 or the
 * calculator on tab 0 to see each change applied. Next they overwrite the in-memory settings and
 * call loadPreferences, which shows the value was also stored. The calculator tests type at the
 * cursor and restart the activity with its static text cleared, so the restored text can only come
 * from storage.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;
import com.jaldalia.currenco.classes.globo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.calculator.CalculatorFragment;
import app.core.AppSettings;
import app.core.RatioDb;
import app.core.ThemeResources;
import app.size.Dimens;
import app.ui.converter.CurrencyConverterFragment;
import app.util.Prefs;

/**
 * Settings (tab 5) changes the open tabs and keeps its values; the calculator (tab 0) works out
 * the line under the cursor and keeps its text across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCalculatorTest {

	private ActivityController<acti_alpha> controller;

	@Before
	public void offline() {
		// no rates update may overwrite the seeded rate
		Context ctx = RuntimeEnvironment.getApplication();
		// A null active network info makes the connectivity service report no network.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// editedSide is a static field, so each test sets it to 1 before the activity is built.
		CurrencyConverterFragment.editedSide = 1;
	}

	// a view of pager tab i
	private <T extends View> T find(int i, int id) {
		// Reads from the pager adapter's cached fragment, so tab i must already have been created
		// by the activity's setup.
		return controller.get().pagerAdapter.getCachedFragment(i).getView().findViewById(id);
	}

	private void start() {
		controller = Robolectric.buildActivity(acti_alpha.class).setup();
		ShadowLooper.idleMainLooper();
	}

	// a drag to a value: the bar reports the new value, then the release
	private void drag(int barId, int progress) {
		SeekBar bar = find(5, barId);
		bar.setProgress(progress);
		// setProgress alone does not end the drag, so the stop-tracking callback is called by
		// hand, and the looper is idled to run what it posts.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		ShadowLooper.idleMainLooper();
	}

	// a tap on the thumb: start and stop tracking, no step
	private void tap(int barId) {
		SeekBar bar = find(5, barId);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	// typing at the cursor, as the keyboard does
	private static void type(EditText edit, String text) {
		edit.getText().insert(edit.getSelectionStart(), text);
	}

	@Test
	public void digitsAndGroupingChangeAConvertedAmountAndSurviveARestart() {
		RatioDb.saveRate("EUR|USD", 1.1f);
		start();
		EditText from = find(1, R.id.from_amount);
		TextView to = find(1, R.id.to_amount);
		from.setText("1000");
		// 1000 EUR at 1.1 gives 1100, shown with two decimals and a space between the thousands.
		assertEquals("1 100.00", to.getText().toString());

		drag(R.id.seekbar1, 0);
		// Progress 0 on the first bar leaves no decimals. The check box then turns off the
		// grouping space.
		assertEquals("1 100", to.getText().toString());
		((CheckBox) find(5, R.id.checkBox1)).performClick();
		assertEquals("1100", to.getText().toString());

		globo.decimalDigits = 4;
		globo.spaceSeparator = true;
		// The in-memory values are spoiled first, so only the stored values can make these
		// assertions pass.
		AppSettings.loadPreferences();
		assertEquals(0, globo.decimalDigits);
		assertFalse(globo.spaceSeparator);
	}

	@Test
	public void aThemeChangeReachesTheConverterColours() {
		start();
		TextView to = find(1, R.id.to_amount);
		assertEquals(0xff212121, to.getCurrentTextColor());

		drag(R.id.seekbar2, 1);
		// Progress 1 on the second bar changes the theme, which must recolour the converter's
		// amount. Loading preferences afterwards brings back theme_bbb over theme_aaa.
		assertEquals(0xffffffff, to.getCurrentTextColor());
		ThemeResources.setTheme("theme_aaa");
		AppSettings.loadPreferences();
		assertEquals("theme_bbb", ThemeResources.themeName);
	}

	@Test
	public void fontSizeChangesTheCalculatorTextSize() {
		start();
		EditText edit = find(0, R.id.calc_edit);
		float sp = controller.get().getResources().getDisplayMetrics().scaledDensity;

		drag(R.id.seekbar3, 10);
		// Progress 10 on the third bar must give the calculator 35 sp, turned into pixels by
		// scaledDensity.
		assertEquals(35 * sp, edit.getTextSize(), 0.01f);
		Dimens.setFontSize(0);
		AppSettings.loadPreferences();
		assertEquals(10, Dimens.fontSize);
	}

	@Test
	public void tappingASliderWithoutMovingItKeepsItsValue() {
		Prefs.putBoolean("pref_first_time", false);
		Prefs.putInt("digits", 3);
		Prefs.putInt("font_size", 4);
		Prefs.putString("app_theme", "theme_ccc");
		Prefs.commitChanges();
		AppSettings.loadPreferences();
		start();

		// A start and stop with no progress change must keep the stored 3 digits, size 4 and
		// theme_ccc.
		tap(R.id.seekbar1);
		tap(R.id.seekbar2);
		tap(R.id.seekbar3);
		assertEquals(3, globo.decimalDigits);
		assertEquals(4, Dimens.fontSize);
		assertEquals("theme_ccc", Prefs.getString("app_theme", null));
	}

	@Test
	public void theCalculatorWorksOutTheLineUnderTheCursorAndKeepsItsText() {
		start();
		EditText edit = find(0, R.id.calc_edit);
		TextView result = find(0, R.id.calc_result);
		assertEquals("", result.getText().toString()); // the first run's blank line

		edit.setText("");
		type(edit, "1+2\n3*4000");
		// With the cursor at the end of the typed text, the second line is worked out: 3 × 4000 =
		// 12000, grouped with a space.
		assertEquals("= 12 000.00", result.getText().toString());
		edit.setSelection(1);
		// Moving the cursor into the first line and clicking works out 1+2 instead.
		edit.performClick();
		assertEquals("= 3.00", result.getText().toString());

		controller.pause().stop().destroy();
		// The static text and cursor are cleared before the restart, so the text and cursor
		// position 1 must come back from preferences.
		CalculatorFragment.editText = "";
		CalculatorFragment.cursorPosition = 0;
		AppSettings.loadPreferences();
		start();
		edit = find(0, R.id.calc_edit);
		assertEquals("1+2\n3*4000", edit.getText().toString());
		assertEquals(1, edit.getSelectionStart());
		assertEquals("= 3.00", ((TextView) find(0, R.id.calc_result)).getText().toString());
	}

	@Test
	public void aBadExpressionShowsNoResult() {
		start();
		EditText edit = find(0, R.id.calc_edit);
		TextView result = find(0, R.id.calc_result);
		for (String bad : new String[]{"2+*", "abc", "7/0", "1-1"}) {
			edit.setText("");
			type(edit, bad);
			// Each bad input leaves the result blank, and 1-1 shows that a zero result is left
			// blank too.
			assertEquals(bad, "", result.getText().toString());
		}
	}
}
