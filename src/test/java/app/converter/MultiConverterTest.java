package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldalia.currenco.BackgroundCrashes;
import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

import app.core.RatioDb;
import app.dialog.ChoiceDialog;
import app.util.DbHelper;
import model.Record;

/**
 * The multi-currency tab on the seeded list (EUR, JPY, GBP; base USD) at stored rates
 * USD->EUR 0.9, USD->JPY 150, USD->GBP 0.8, with the network off so the stored rates stay.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiConverterTest {

	private acti_alpha activity;
	private ConverterFragment multi;
	private ListView list;

	@Before
	public void open() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set before the activity starts, so its first load already finds no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		RatioDb.saveRate("USD|EUR", 0.9f);
		RatioDb.saveRate("USD|JPY", 150f);
		RatioDb.saveRate("USD|GBP", 0.8f);
		// CHF is stored but not listed; the tests pick it as base or as an added row.
		RatioDb.saveRate("USD|CHF", 0.5f);

		activity = Robolectric.buildActivity(acti_alpha.class).setup().get();
		// Tab 3 is the multi-currency converter; false switches to it without the scroll
		// animation.
		activity.viewPager.setCurrentItem(3, false);
		multi = (ConverterFragment) activity.pagerAdapter.getCachedFragment(3);
		settle();
		list = multi.getView().findViewById(R.id.lv_fg_layout);
	}

	// waits for the tab's reload threads, then runs what they posted and lays the list out
	private static void settle() throws InterruptedException {
		for (int round = 0; round < 3; round++) {
			Thread.sleep(20);
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				// A thread counts as a reload if any of its stack frames is inside
				// ConverterFragment; each join waits up to 10 s.
				if (Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ConverterFragment.class.getName()))) {
					e.getKey().join(10000);
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	// "CODE value" of each row, as the list's adapter draws them
	private String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			s.append(i == 0 ? "" : ", ").append(text(row, R.id.tv_item)).append(' ').append(text(row, R.id.tv_value));
		}
		return s.toString();
	}

	private String base() {
		return text(multi.getView(), R.id.tv_symbol);
	}

	private static boolean stored(String symbolSs) {
		return DbHelper.hasRows("select * from list_convm where symbol='" + symbolSs + "'");
	}

	private void pickInDialog(String code) throws InterruptedException {
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		ListView picker = dialog.getView().findViewById(R.id.picker_list);
		int pos = 0;
		// Stops at the first row whose code matches; an unlisted code runs past the end and
		// throws.
		while (!code.equals(((Record) picker.getAdapter().getItem(pos)).getString("symbol"))) {
			pos++;
		}
		picker.performItemClick(picker.getAdapter().getView(pos, null, picker), pos, pos);
		settle();
	}

	// taps the row, then the menu entry (0 make base, 1 delete)
	private void menu(int row, int entry) {
		list.performItemClick(null, row, row);
		ShadowLooper.idleMainLooper();
		ChoiceDialog menu = (ChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		menu.listView.performItemClick(null, entry, entry);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void everyRowConvertsTheAmountAtItsStoredRateWithTheCommission() {
		assertEquals("USD", base());
		assertEquals("EUR 0.90, JPY 150.00, GBP 0.80", rows());

		// commission is static, so it carries into later tests in the same run unless it is reset.
		ConverterFragment.commission = -2f;
		((EditText) multi.getView().findViewById(R.id.et_value)).setText("2*3");
		assertEquals("EUR 5.29, JPY 882.00, GBP 4.70", rows()); // 6 * rate * 0.98
		assertEquals("  (-2.0%)", text(multi.getView(), R.id.tv_commi));
	}

	@Test
	public void anEmptyAmountShowsZeroInEveryRow() {
		((EditText) multi.getView().findViewById(R.id.et_value)).setText("");
		assertEquals("EUR 0.00, JPY 0.00, GBP 0.00", rows());
	}

	@Test
	public void theBaseChangesByLongPressByTheBaseRowAndByTheMenu() throws InterruptedException {
		// long-press: EUR becomes the base and the old base USD joins the list
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		settle();
		assertEquals("EUR", base());
		// With EUR as base, each rate is divided by 0.9: JPY 150/0.9 = 166.67, GBP 0.8/0.9 = 0.89,
		// USD 1/0.9 = 1.11.
		assertEquals("EUR 1.00, JPY 166.67, GBP 0.89, USD 1.11", rows());
		assertTrue(stored("USD|USA"));

		// the base row opens the picker; the picked currency becomes the base, the list stays
		multi.getView().findViewById(R.id.ll_symbol).performClick();
		pickInDialog("CHF");
		assertEquals("CHF", base());
		// With CHF as base, the rates are divided by 0.5: EUR 0.9/0.5 = 1.80, JPY 150/0.5 =
		// 300.00.
		assertEquals("EUR 1.80, JPY 300.00, GBP 1.60, USD 2.00", rows());
		// A base chosen through the dialog is not added to the stored list.
		assertFalse(stored("CHF|Switzerland"));

		// menu "make base" on JPY: JPY becomes the base and the old base CHF joins the list
		menu(1, 0);
		settle();
		assertEquals("JPY", base());
		// With JPY as base, everything is divided by 150: CHF 0.5/150 ≈ 0.003 shows 0.00, EUR
		// 0.9/150 = 0.006 shows 0.01.
		assertEquals("EUR 0.01, JPY 1.00, CHF 0.00, GBP 0.01, USD 0.01", rows());
		assertTrue(stored("CHF|Switzerland"));
	}

	@Test
	public void aPickedCurrencyIsAddedAndADeletedOneGoesAfterTheConfirm() throws InterruptedException {
		multi.getView().findViewById(R.id.bt_add).performClick();
		pickInDialog("CHF");
		assertEquals("EUR 0.90, JPY 150.00, CHF 0.50, GBP 0.80", rows());
		assertTrue(stored("CHF|Switzerland"));
		// the new row appears hidden and is shown once the list has scrolled to it
		assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.li_main).getVisibility());
		// that hidden row's view, recycled for a plain row while scrolling, shows again
		View hidden = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, hidden, list).findViewById(R.id.li_main).getVisibility());
		// Long enough for the delayed reveal of the new row to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.li_main).getVisibility());

		// "No" keeps the row
		menu(1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets any removal animation finish, so a removed row would already be gone here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("EUR 0.90, JPY 150.00, CHF 0.50, GBP 0.80", rows());
		assertTrue(stored("JPY|Japan"));

		// "Yes" removes it from the table at once and from the list after the animation
		menu(1, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(stored("JPY|Japan"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("EUR 0.90, CHF 0.50, GBP 0.80", rows());
	}

	@Test
	public void reloadsStillRunningWhenTheTabIsLeftEndQuietly() throws Exception {
		// commitNow detaches the fragment at once, before the reloads below start.
		activity.getSupportFragmentManager().beginTransaction().remove(multi).commitNow();
		// On a detached fragment, both calls must end without a crash on any background thread.
		assertEquals(Arrays.asList(), BackgroundCrashes.of(() -> { multi.startReload(); multi.reloadRatesAsync(); }));
		// The updating flag must be cleared even when a reload ends early.
		assertFalse(multi.updating);
	}
}
