/*
 * Tests the theme editor acti_thimi_edi as its own activity, and the promo list fg_promo and the
 * date/time panel fg_dtime_picker inside Host. setUp empties RecordCache and loads theme "1", so
 * no test sees another's requests or theme edits. The panel's request goes through RecordCache: a
 * Record saved under "fg_dtime_picker" carries time_type and time_init. After "save", the result
 * is read back from the cache. The promo list fills its adapter later, so the tests poll, sleeping
 * and idling the main looper.
 */
package com.jaldalia.wiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldalia.currenco.BackgroundCrashes;
import com.jaldalia.currenco.R;
import com.jaldalia.wiz.acti.acti_thimi_edi;
import com.jaldalia.wiz.frag.fg_dtime_picker.fg_dtime_picker;
import com.jaldalia.wiz.frag.fg_promo.fg_promo;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppRater;
import app.util.RecordCache;
import app.util.ThemeManager;
import base.RecordState;
import model.Record;
import promo.PromoLoader;
import promo.PromoController;

/**
 * The maker's component library hosted in this app: theme editor, promo list, date/time panel.
 */
@RunWith(RobolectricTestRunner.class)
public class WizLibraryTest {

	/** Hosts a library fragment in R.id.container, as the maker's apps do. */
	public static class Host extends AppCompatActivity {
		/**
		 * The AppCompat theme is set before super.onCreate, as AppCompat widgets need. Fragments
		 * replace into the container with id R.id.container.
		 */
		@Override protected void onCreate(Bundle b) {
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
			super.onCreate(b);
			FrameLayout f = new FrameLayout(this);
			f.setId(R.id.container);
			setContentView(f);
		}
	}

	@Before public void setUp() {
		RecordCache.recordTable.clear();
		ThemeManager.themeName = "1";
		ThemeManager.loadTheme();
	}

	/**
	 * commitNow makes the fragment's view exist by the time it is returned.
	 */
	private static <F extends Fragment> F host(Activity a, F f) {
		((AppCompatActivity) a).getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
		return f;
	}

	private static AlertDialog clickAndGetDialog(androidx.preference.Preference p) {
		// Idling runs the posted work, so the dialog is showing when it is fetched.
		p.performClick();
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// --- theme editor ---

	@Test public void themeEditorEditsAreSavedOnLeavingAndReadBackByThemeManager() {
		ActivityController<acti_thimi_edi> c = Robolectric.buildActivity(acti_thimi_edi.class).setup();
		ShadowLooper.idleMainLooper();
		acti_thimi_edi.PreferencesFragment f = (acti_thimi_edi.PreferencesFragment)
				c.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);

		// Sets the card corner radius to 22 through the number dialog and the second colour's red
		// channel to 0x12 through its seek bar.
		AlertDialog number = clickAndGetDialog(f.findPreference("theme_card_grad_cr"));
		((EditText) number.findViewById(android.R.id.edit)).setText("22");
		number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog colour = clickAndGetDialog(f.findPreference("theme_second_color"));
		((SeekBar) colour.findViewById(R.id.color_picker_red)).setProgress(0x12);
		colour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Finishing gives RESULT_OK, and the pause/stop/destroy cycle lets the editor store its
		// edits.
		c.get().finish();
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		c.pause().stop().destroy();

		// A fresh empty Record makes loadTheme read the stored values again. The colour's red byte
		// is now 0x12.
		ThemeManager.prefs = new Record();
		ThemeManager.loadTheme();
		assertEquals(0xFF1288E5, ThemeManager.secondColor);
		assertEquals(22, ThemeManager.prefs.getIntArray("card_grad")[1]);
		// 22 dp becomes pixels as 22 * density + 0.5; at density 1 that is 22.5.
		assertEquals(22 * ThemeManager.density + 0.5f, ThemeManager.cardGradient().getCornerRadius(), 0.01f);

		// the number is stored as an int and shown again as its text when the editor reopens
		acti_thimi_edi a2 = Robolectric.buildActivity(acti_thimi_edi.class).setup().get();
		// The reopened editor shows the stored int 22 as the text "22".
		acti_thimi_edi.PreferencesFragment f2 = (acti_thimi_edi.PreferencesFragment)
				a2.getSupportFragmentManager().findFragmentById(R.id.settings_container);
		assertEquals("22", ((androidx.preference.EditTextPreference) f2.findPreference("theme_card_grad_cr")).getText());
	}

	@Test public void themeEditorPausedBeforeItsListIsLaidOutStillSavesTheTheme() {
		// Without setup's last step the list has no children yet, which is the case being tested.
		ActivityController<acti_thimi_edi> c = Robolectric.buildActivity(acti_thimi_edi.class).create().start().resume();
		acti_thimi_edi.PreferencesFragment f = (acti_thimi_edi.PreferencesFragment)
				c.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
		assertEquals(0, f.getListView().getChildCount());
		// The flag is cleared first, so only the pause can set it again.
		ThemeManager.pendingUpdate = false;
		c.pause();
		assertTrue(ThemeManager.pendingUpdate);
	}

	// --- promo list ---

	@Test public void promoListShowsTheAssetRowsSilencesTheRatePromptAndATapOpensTheStore() throws Exception {
		// Binds AppRater to this test's Application, since showing the promo list sets
		// rate__dont_show_again there.
		AppRater.initPrefs();
		Host a = Robolectric.buildActivity(Host.class).setup().get();
		fg_promo p = host(a, new fg_promo());
		ListView list = p.getView().findViewById(R.id.promoList);
		// Waits at most 100 * 20 ms = 2 s for the adapter to appear.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sample App A", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
		assertTrue(AppRater.prefs.getBoolean("rate__dont_show_again", false));

		// Tapping the first of the three asset rows opens its store page.
		list.performItemClick(row, 0, 0);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.samplea",
				shadowOf(a).getNextStartedActivity().getData().toString());
	}

	@Test public void aPromoLoadStillRunningWhenTheScreenIsLeftEndsQuietly() throws Exception {
		Host a = Robolectric.buildActivity(Host.class).setup().get();
		fg_promo p = host(a, new fg_promo());
		ListView list = p.getView().findViewById(R.id.promoList);
		// The fragment is removed before attach. BackgroundCrashes collects what the threads
		// started by attach throw, so an empty list means the load ended quietly.
		a.getSupportFragmentManager().beginTransaction().remove(p).commitNow();
		assertEquals(List.of(), BackgroundCrashes.of(() -> new PromoController().attach(p, list)));
	}

	@Test public void promoListFallsBackToEnglishForALanguageWithoutItsOwnFile() {
		Locale old = Locale.getDefault();
		// German has no promo file of its own, so the English list of three is loaded. The finally
		// block restores the default locale for the tests that follow.
		Locale.setDefault(Locale.GERMAN);
		try {
			assertEquals(3, PromoLoader.loadPromoList().size());
		} finally {
			Locale.setDefault(old);
		}
	}

	// --- date/time panel ---

	private static View openPicker(Host a, Object type, Object init) {
		Record req = new Record();
		// The panel reads this request from RecordCache when it is created.
		req.putPairs("fg_dtime_picker", true, RecordState.executed, false, "time_type", type, "time_init", init);
		RecordCache.saveRecord(req);
		return host(a, new fg_dtime_picker()).getView();
	}

	@Test public void pickedDateAndTimeAreHandedOnAndThePanelCloses() {
		Host a = Robolectric.buildActivity(Host.class).setup().get();
		// The "commas" form lists year, month, day, hour, minute and second with the month counted
		// from 1, so 3 shows in the DatePicker as month 2.
		View v = openPicker(a, "commas", "2024,3,5,14,7,0");
		DatePicker dp = v.findViewById(R.id.date_picker);
		assertEquals(2, dp.getMonth());

		// The picker's month 0 comes out as 1 in time_commas. Hour 9 replaces 14, while the minute
		// 7 and second 0 stay from the request.
		dp.updateDate(2025, 0, 9);
		((TimePicker) v.findViewById(R.id.time_picker)).setHour(9);
		assertEquals("Thursday", ((TextView) v.findViewById(R.id.weekday_label)).getText().toString());
		v.findViewById(R.id.save).performClick();
		ShadowLooper.idleMainLooper();

		// The times are compared in whole seconds because Calendar.set leaves the current
		// millisecond field. After saving, the panel removes itself, leaving the container empty.
		Record out = RecordCache.getRecord("fg_dtime_picker", true, RecordState.executed, true);
		assertEquals("2025,1,9,9,7,0", out.get("time_commas"));
		Calendar cal = Calendar.getInstance();
		cal.set(2025, 0, 9, 9, 7, 0);
		assertEquals(cal.getTimeInMillis() / 1000, out.getLongValue("time_millis") / 1000);
		assertNull(a.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	@Test public void withoutARequestThePickersOpenOnTimeZero() {
		// setUp emptied RecordCache, so there is no request and the panel starts at millisecond 0,
		// read as a year in the local calendar.
		View v = host(Robolectric.buildActivity(Host.class).setup().get(), new fg_dtime_picker()).getView();
		Calendar zero = Calendar.getInstance();
		zero.setTimeInMillis(0L);
		assertEquals(zero.get(Calendar.YEAR), ((DatePicker) v.findViewById(R.id.date_picker)).getYear());
	}

	@Test public void aMillisRequestOpensThePickersOnThatTime() {
		Calendar cal = Calendar.getInstance();
		cal.set(2023, 10, 30, 18, 45, 0);
		View v = openPicker(Robolectric.buildActivity(Host.class).setup().get(), "millis", cal.getTimeInMillis());
		DatePicker dp = v.findViewById(R.id.date_picker);
		TimePicker tp = v.findViewById(R.id.time_picker);
		// getMonth counts from 0, so month 10 as passed to set appears unchanged in the expected
		// text.
		assertEquals("2023-10-30 18:45", dp.getYear() + "-" + dp.getMonth() + "-" + dp.getDayOfMonth()
				+ " " + tp.getHour() + ":" + tp.getMinute());
	}
}
