/*
 * Checks the rating prompt that AppRater keeps in the "app_rater" preferences, the rate dialog's
 * buttons, the share intent, the ad banner once ads are removed, the refusal of an ad code and the
 * pinned launcher shortcut. setUp binds Prefs and AppRater to the current Application, then clears
 * the rater preferences and the static AppContext flags. Each test therefore starts with no
 * launches and no stored dates. Rate dialogs are picked out of all shown dialogs by their
 * R.id.rateButton. Because the shown list keeps earlier dialogs, an index into rateDialogs()
 * counts the prompts opened so far.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowShortcutManager;

import java.util.List;
import java.util.stream.Collectors;

import app.AppContext;

/**
 * Rate prompt, sharing, launcher shortcut, banner and the premium code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterAdsTest {
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, and the 1000L makes the result a
	 * long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/**
	 * Keys read straight from the rater preferences: the launch count, the first-launch time, the
	 * time the prompt falls due, and the flag that stops all further prompts.
	 */
	private static final String COUNT = "rate__launch_count", FIRST = "rate__date_first_launch",
			PROMPT = "rate__date_to_prompt", NEVER = "rate__dont_show_again";

	private Application app;
	private SharedPreferences rater;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AppRater and Prefs keep the preferences of the first Application in the JVM: rebind them.
		Prefs.prefs = null;
		Prefs.initPrefs(app);
		AppRater.initPrefs();
		// commit() is synchronous, so the clear is written before the test's first AppRater call.
		rater = app.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
		rater.edit().clear().commit();
		// These flags are static and outlive a test, so they are reset here. tearDown clears
		// adsRemoved again because the banner test sets it.
		AppContext.appFlags.adsRemoved = false;
		AppContext.appFlags.adsUnlocked = false;
		AppContext.appFlags.showRate = false;
	}

	@After
	public void tearDown() {
		AppContext.appFlags.adsRemoved = false;
	}

	/**
	 * Keeps only the shown dialogs whose content has a rate button; dismissed ones stay in the
	 * list, so its size grows by one per prompt.
	 */
	private static List<Dialog> rateDialogs() {
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.rateButton) != null).collect(Collectors.toList());
	}

	private static Activity plainActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void promptOpensAtStartOnlyOnceLaunchesAndDaysAreReached() {
		// Five recorded launches store a count of 5 and set the due time to the first launch plus
		// three days.
		for (int i = 0; i < 5; i++) {
			AppRater.recordLaunch(app);
		}
		assertEquals(5, rater.getLong(COUNT, 0));
		assertEquals(rater.getLong(FIRST, 0) + 3 * DAY, rater.getLong(PROMPT, 0));

		// Only the launch rule is met here, so promptIfDue must open nothing.
		Activity plain = plainActivity();
		AppRater.promptIfDue(plain);
		assertTrue("5 launches but the 3 days are not over", rateDialogs().isEmpty());

		// The due time is moved 1 ms into the past but the count drops to 4, so now only the day
		// rule is met.
		rater.edit().putLong(PROMPT, System.currentTimeMillis() - 1).putLong(COUNT, 4).commit();
		AppRater.promptIfDue(plain);
		assertTrue("days over but one launch short", rateDialogs().isEmpty());

		// This brings the count back to five. Starting acti_alpha runs the prompt check on its
		// own, so the dialog opens without a direct promptIfDue call.
		AppRater.recordLaunch(app);
		// This time is taken before the prompt, so a new due time of prompt time plus three days
		// is at least before + 3 * DAY.
		long before = System.currentTimeMillis();
		Robolectric.buildActivity(acti_alpha.class).setup();
		assertEquals(1, rateDialogs().size());
		assertTrue(rateDialogs().get(0).isShowing());
		assertTrue("next prompt waits 3 days", rater.getLong(PROMPT, 0) >= before + 3 * DAY);

		// Right after a prompt the due time lies three days ahead, so no second dialog is added.
		AppRater.promptIfDue(plain);
		assertEquals(1, rateDialogs().size());
	}

	@Test
	public void rateButtonsStoreTheirEffect() {
		Activity activity = plainActivity();

		AppRater.showRateDialog(activity);
		Dialog later = rateDialogs().get(0);
		// "Later" only closes the dialog: the never flag stays false and no activity starts.
		later.findViewById(R.id.laterButton).performClick();
		assertFalse(later.isShowing());
		assertFalse(rater.getBoolean(NEVER, false));
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppRater.showRateDialog(activity);
		// This is index 1 because the dismissed first dialog is still in the shown list.
		Dialog rate = rateDialogs().get(1);
		// "Rate" sets the never flag and opens the store page whose URL ends in id=<package name>.
		rate.findViewById(R.id.rateButton).performClick();
		assertFalse(rate.isShowing());
		assertTrue(rater.getBoolean(NEVER, false));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().contains("play.google.com"));
		assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));

		// The flag is cleared so the effect of "no thanks" on the third dialog can be seen.
		rater.edit().putBoolean(NEVER, false).commit();
		AppRater.showRateDialog(activity);
		Dialog noThanks = rateDialogs().get(2);
		noThanks.findViewById(R.id.noThanksButton).performClick();
		assertFalse(noThanks.isShowing());
		assertTrue(rater.getBoolean(NEVER, false));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Due in every other respect: no thanks keeps the prompt away.
		rater.edit().putLong(COUNT, 50).putLong(PROMPT, 1).commit();
		// A count of 50 and a due time 1 ms after the epoch would open a prompt. The count of rate
		// dialogs staying at 3 shows that the never flag alone blocks it.
		AppRater.promptIfDue(activity);
		assertEquals(3, rateDialogs().size());
	}

	@Test
	public void shareTextCarriesTheStoreLink() {
		Activity activity = plainActivity();
		// shareApp wraps an ACTION_SEND in a chooser. Its text must hold the store link in place
		// of the "@link@" placeholder.
		AppRater.shareApp(activity);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("play.google.com") && text.contains("id=" + activity.getPackageName()));
		assertFalse(text, text.contains("@link@"));
	}

	@Test
	public void bannerIsHiddenOnceAdsAreRemoved() {
		// The flag is set before the activity is built, so acti_alpha reads it during setup.
		// Idling then runs the work it posted.
		AppContext.appFlags.adsRemoved = true;
		acti_alpha activity = Robolectric.buildActivity(acti_alpha.class).setup().get();
		ShadowLooper.idleMainLooper();

		// The banner stays attached to its layout, but it is hidden and has no children, so no ad
		// view was added.
		assertEquals(activity.findViewById(R.id.lay_ads_banner), activity.adBanner.getParent());
		assertEquals(View.GONE, activity.adBanner.getVisibility());
		assertEquals(0, activity.adBanner.getChildCount());
	}

	@Test
	public void adCodeIsRefused() {
		// For this input handleAdCode returns "Invalid !". For "hello" it returns its second
		// argument unchanged.
		assertEquals("Invalid !", AdManager.handleAdCode("ad-20261212-0001", ""));
		assertEquals("not a code", AdManager.handleAdCode("hello", "not a code"));

		Activity activity = plainActivity();
		// The same refusal also goes through the input dialog: text is typed and the positive
		// button is pressed. The latest dialog being the input itself shows that no confirmation
		// followed.
		DialogUtils.showInputDialog(activity, "code_input");
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		findEditText(input.getWindow().getDecorView()).setText("ad-20261212-0001");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("no \"ok\" alert follows", input, ShadowDialog.getLatestDialog());
		assertFalse(AppContext.appFlags.adsRemoved || AppContext.appFlags.adsUnlocked);
		assertFalse(Prefs.getBoolean(AppContext.keys.adUnlockKey, false));
	}

	/**
	 * Searches depth first and returns the first EditText found, or null if the tree has none.
	 */
	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void launcherShortcutIsAskedForOnce() {
		// The first start pins one shortcut, "app_shortcut", and stores "shortcut__app_shortcut"
		// as true.
		Robolectric.buildActivity(acti_alpha.class).setup();
		ShortcutManager manager = app.getSystemService(ShortcutManager.class);
		List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
		assertEquals(1, pinned.size());
		assertEquals("app_shortcut", pinned.get(0).getId());
		assertEquals(app.getString(R.string.app_shortcut_label), pinned.get(0).getShortLabel().toString());
		assertTrue(Prefs.getBoolean("shortcut__app_shortcut", false));

		// The user removes it; the next start does not ask again.
		ShadowShortcutManager.reset();
		// After the reset no shortcut is pinned, but the stored flag is still true, so this start
		// does not request one again.
		Robolectric.buildActivity(acti_alpha.class).setup();
		assertTrue(manager.getPinnedShortcuts().isEmpty());
	}
}
