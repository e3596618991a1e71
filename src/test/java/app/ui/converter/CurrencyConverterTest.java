/*
 * Drives the converter tab through the real activity on EUR to USD at a stored 1.25. Each test
 * edits either amount and checks the other, or exercises the swap, a restart, the currency picker,
 * the favourites save or the commission editor. The fragment's static fields are reset and the
 * activity built before each test. Background rate threads are joined and their posted work run
 * before checks. A commission of −2 multiplies the rate by 0.98, and −4 multiplies it by 0.96.
 */
package app.ui.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.core.RatioDb;
import app.util.DbHelper;
import model.Record;
import model.RecordList;
import settings.ChartTabFragment;

/**
 * The converter tab as a user drives it, on EUR -> USD at a stored 1.25 (no quote server: the
 * tab's own rate updates fail and leave the stored rates as they are).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {

	private ActivityController<acti_alpha> controller;
	private acti_alpha activity;
	private CurrencyConverterFragment converter;
	private EditText from, to;

	@Before
	public void open() throws InterruptedException {
		CurrencyConverterFragment.fromSymbol = "EUR|Europe";
		CurrencyConverterFragment.toSymbol = "USD|USA";
		CurrencyConverterFragment.fromAmountText = "";
		CurrencyConverterFragment.toAmountText = "";
		CurrencyConverterFragment.fromRatio = 0f;
		CurrencyConverterFragment.commission = 0f;
		CurrencyConverterFragment.side = 1;
		CurrencyConverterFragment.editedSide = 1;
		CurrencyConverterFragment.selectedTab = -1;
		RatioDb.saveRate("EUR|USD", 1.25f);

		start();
	}

	private void start() throws InterruptedException {
		controller = Robolectric.buildActivity(acti_alpha.class).setup();
		activity = controller.get();
		// Tab 1 of the pager holds the converter.
		converter = (CurrencyConverterFragment) activity.pagerAdapter.getCachedFragment(1);
		from = view(R.id.from_amount);
		to = view(R.id.to_amount);
		settle();
	}

	private String shown() {
		// Joins both amounts and both conversion texts with |, so a whole screen state can be
		// compared as one string across a restart.
		return from.getText() + " | " + to.getText() + " | " + ((TextView) view(R.id.from_conversion)).getText()
				+ " | " + ((TextView) view(R.id.to_conversion)).getText();
	}

	private <T extends View> T view(int id) {
		return converter.getView().findViewById(id);
	}

	// waits for the converter's rate-update threads, then runs what they posted to the main thread
	private static void settle() throws InterruptedException {
		// Runs three rounds. Each sleeps 20 ms, joins every thread running the fragment's classes
		// for up to 10 s, then runs the main looper's posted work.
		for (int round = 0; round < 3; round++) {
			Thread.sleep(20);
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				if (Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(CurrencyConverterFragment.class.getName()))) {
					e.getKey().join(10000);
				}
			}
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void convertsEachWayWithTheCommission() {
		CurrencyConverterFragment.commission = -2f;
		from.setText("100");
		assertEquals("122.50", to.getText().toString()); // 100 * 1.25 * 0.98
		to.setText("245");
		assertEquals("200.00", from.getText().toString()); // 245 / (1.25 * 0.98)
	}

	@Test
	public void usesEveryDigitOfTheStoredRate() {
		RatioDb.saveRate("EUR|USD", 1.234567f);
		from.setText("10000");
		assertEquals("12 345.67", to.getText().toString()); // not 1.23457 from a 6-digit read
	}

	@Test
	public void worksOutAnExpressionAndReadsADecimalComma() {
		from.setText("100+20*3");
		// 100+20*3 is 160, which at 1.25 gives 200. The comma in 2,4 is read as a decimal point:
		// 2.4 × 1.25 = 3.
		assertEquals("200.00", to.getText().toString());
		from.setText("2,4");
		assertEquals("3.00", to.getText().toString());
	}

	@Test
	public void anEmptyFieldOrAMissingRateEmptiesTheOtherRow() {
		from.setText("100");
		from.setText("");
		assertEquals("", to.getText().toString());
		to.setText("50");
		// Editing the lower row converts back: 50 / 1.25 = 40.
		assertEquals("40.00", from.getText().toString());
		to.setText("");
		assertEquals("", from.getText().toString());

		// a pair with no stored rate shows nothing rather than the last result
		from.setText("100");
		// No EUR|JPY rate is stored, so the next edit must clear the other row instead of keeping
		// 125.00.
		CurrencyConverterFragment.toSymbol = "JPY|Japan";
		from.setText("200");
		assertEquals("", to.getText().toString());
	}

	@Test
	public void swapFlipsTheDirectionAndTheArrow() {
		CurrencyConverterFragment.commission = -2f;
		from.setText("100");
		ImageView swap = view(R.id.swap_icon);
		swap.performClick();

		// 125 USD at the commission-free rate now converts back: 125 * 0.8 * 0.98
		assertEquals("125.00", to.getText().toString());
		assertEquals("98.00", from.getText().toString());
		assertEquals(R.drawable.im_swap_down, shadowOf(swap.getDrawable()).getCreatedFromResId());
		to.setText("50");
		// In the swapped direction, 50 USD × 0.8 × 0.98 = 39.20.
		assertEquals("39.20", from.getText().toString());

		swap.performClick();
		// A second swap brings back the up arrow and side 1.
		assertEquals(R.drawable.im_swap_up, shadowOf(swap.getDrawable()).getCreatedFromResId());
		assertEquals(1, CurrencyConverterFragment.side);
	}

	@Test
	public void aRestartKeepsBothAmountsWhenTheRateUpdateFails() throws InterruptedException {
		CurrencyConverterFragment.commission = -2f;
		from.setText("64");
		view(R.id.swap_icon).performClick();
		String before = shown();
		// After the swap, 80.00 USD is 64 × 1.25, and it converts back to 80 × 0.8 × 0.98 = 62.72,
		// which is 1.28 less than the 64 typed.
		assertTrue(before, before.startsWith("62.72 | 80.00 | -1.28"));

		controller.pause().stop().destroy();
		start(); // its rate update fails at once: no quote server
		// The rebuilt fragment must show the same four texts.
		assertEquals(before, shown());
	}

	@Test
	public void aCurrencyPickedInTheDialogReplacesTheRow() throws InterruptedException {
		// At 0.5 GBP per EUR, 100 EUR is the expected 50 GBP.
		RatioDb.saveRate("EUR|GBP", 0.5f);
		from.setText("100");
		view(R.id.fgcc_to_symbol_row).performClick();
		ShadowLooper.idleMainLooper();

		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		ListView list = dialog.getView().findViewById(R.id.picker_list);
		int pos = 0;
		// Finds GBP's position in the picker, then clicks the view the adapter makes for it.
		while (!"GBP".equals(((Record) list.getAdapter().getItem(pos)).getString("symbol"))) {
			pos++;
		}
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		settle();

		assertEquals("GBP|United Kingdom", CurrencyConverterFragment.toSymbol);
		assertEquals("GBP", ((TextView) view(R.id.to_symbol)).getText().toString());
		assertEquals("50.00", to.getText().toString());
		// Picking a currency closes the dialog.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void saveStoresTheFavouriteAndOpensFavourites() {
		from.setText("12");
		view(R.id.save).performClick();
		ShadowLooper.idleMainLooper();

		// 12 EUR at 1.25 stores 15.00 as the second amount. Saving also switches the pager to tab
		// 2 and shows the success toast.
		RecordList rows = DbHelper.queryRows("select * from list_fav where amount_1='12'");
		assertEquals(1, rows.size());
		Record row = (Record) rows.get(0);
		assertEquals("EUR|Europe", row.getString("symbol_1"));
		assertEquals("USD|USA", row.getString("symbol_2"));
		assertEquals("15.00", row.getString("amount_2"));
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals(activity.getString(R.string.saved_with_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCommissionEditorChangesTheResultAtOnce() {
		from.setText("100");
		view(R.id.tab3).performClick();
		ShadowLooper.idleMainLooper();
		// The commission editor is found by its container, tab_space.
		ChartTabFragment editor = (ChartTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tab_space);
		assertTrue(editor.isAdded());

		((EditText) editor.getView().findViewById(R.id.pref_input)).setText("-2");
		// Typing −2 recomputes 122.50 without another edit of the amount.
		assertEquals("122.50", to.getText().toString());
		((SeekBar) editor.getView().findViewById(R.id.pref_seekbar)).setProgress(800); // -4 %
		// 100 × 1.25 × 0.96 = 120.
		assertEquals("120.00", to.getText().toString());
	}
}
