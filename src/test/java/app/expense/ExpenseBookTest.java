/*
 * Drives the expense tab through the real activity. Each test opens tab 4 with USD as the display
 * currency and adds, edits, duplicates or deletes entries through the editor and the row menu. It
 * then checks both the stored rows and the totals and day headers on screen. Background loads are
 * waited on by joining threads found running in the fragment's classes and then idling the main
 * looper. Rates come from the rows saved before each test, or from a local quote server when a
 * test starts one.
 */
package app.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaldalia.currenco.BackgroundCrashes;
import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.RatioDb;
import app.dialog.ChoiceDialog;
import app.ui.expense.ExpenseAddFragment;
import app.util.DbHelper;
import app.util.Prefs;
import app.util.RemoteConfig;
import app.util.StringResources;
import model.Record;
import model.RecordList;
import picker.CurrencyPickerDialog;
import quoteserver.QuoteServer;

/**
 * The expense tab as a user drives it. Stored rates: 1 USD = 0.5 EUR = 0.8 GBP, so 1 EUR = 2 USD
 * = 1.6 GBP. No quote server: rate refreshes fail and leave these rates.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseBookTest {

	private acti_alpha activity;
	private ExpenseFragment book;

	private QuoteServer server;

	@Before
	public void rates() {
		// Runs before each test and ahead of open(), so the tab's first load already sees these
		// rates.
		RatioDb.saveRate("USD|EUR", 0.5f);
		RatioDb.saveRate("USD|GBP", 0.8f);
	}

	@After
	public void stopServer() {
		// Only the tests that call serve() have a server to stop.
		if (server != null) server.stop();
	}

	// the quote-server stand-in on its shipped table (1 USD = 0.9 CHF = 3.96 PLN), for rates not stored
	private void serve() throws IOException {
		// Port 0 lets the system pick a free port. The server's base URL is saved and committed
		// before initConfig runs, so the preference holds the address by then.
		server = QuoteServer.start(0);
		Prefs.putString("rates__server_url", server.baseUrl());
		Prefs.commitChanges();
		RemoteConfig.initConfig();
	}

	// opens tab 4 shown in USD, waits for its background load
	private void open() throws InterruptedException {
		// These static fields are set around building the activity, so the tab opens with sort
		// index 0 and shown in USD whatever a previous test left.
		ExpenseFragment.sortIndex = 0;
		activity = Robolectric.buildActivity(acti_alpha.class).setup().get();
		ExpenseFragment.currentSymbol = "USD|USA";
		ExpenseAddFragment.initialSymbol = "USD|USA";
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4, false);
		idle(100);
		// Tab 4's fragment is read from the adapter's cache, which holds it only once the pager
		// has created it during the 100 ms idle.
		book = (ExpenseFragment) activity.pagerAdapter.getCachedFragment(4);
		// Allows up to 500 settle rounds, each at least 10 ms, until the background load has set
		// the list's adapter. The assertion then fails if it never did.
		for (int i = 0; i < 500 && book.listView.getAdapter() == null; i++) settle();
		assertSame(book.adapter, book.listView.getAdapter());
	}

	// waits for the tab's background threads, then runs what they posted
	private static void settle() throws InterruptedException {
		// The short sleep gives newly started threads time to enter the fragment's code before the
		// stack scan.
		Thread.sleep(10);
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// Matching by class-name prefix also catches the fragment's nested and anonymous
			// classes. Each such thread is joined for up to 20 s.
			if (Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ExpenseFragment.class.getName()))) {
				e.getKey().join(20000);
			}
		}
		idle(0);
	}

	// row animations and their callbacks run up to 2000 ms after a change
	private static void idle(long ms) {
		// idleFor advances the main looper's clock, so delayed messages posted within that time
		// run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void seed(String id, String type, String time, String symbol, String amount) {
		// The stored value is the amount parsed as a float, so seeded amounts must be plain
		// numbers. The details are d followed by the id, as in da.
		RatioDb.insertExpense(id, type, time, symbol, amount, Float.parseFloat(amount), "d" + id, "");
	}

	private ListView laidOutList() {
		ListView list = book.listView;
		// An exact 480 by 1600 measure and layout make the list create its child views, which the
		// tests read by position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	/**
	 * Every dialog here is shown under the tag dialog, so this finds the editor, the picker or the
	 * row menu, or null when none is open.
	 */
	private Fragment dialog() {
		return activity.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	private <T extends View> T editorView(int id) {
		return dialog().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// taps the currency of this code in the open picker
	private void pick(String code) {
		// Scans the picker's adapter for the first record whose symbol equals the code and clicks
		// that position.
		ListView list = dialog().getView().findViewById(R.id.picker_list);
		int i = 0;
		while (!((Record) list.getAdapter().getItem(i)).getString("symbol").equals(code)) i++;
		list.performItemClick(null, i, i);
		idle(100);
	}

	private void add(String code, boolean income, String amount, String details) {
		// Opens the editor, picks the currency, sets the type, amount and details, then saves. The
		// 2500 ms idle covers row animations that run up to 2000 ms after a change.
		activity.findViewById(R.id.fg_expen_sh__add_cmd).performClick();
		idle(100);
		editorView(R.id.expen_add__symbol_ll).performClick();
		idle(100);
		pick(code);
		editorView(income ? R.id.expen_add__income_rb : R.id.expen_add__expense_rb).performClick();
		((EditText) editorView(R.id.expen_add__amount_et)).setText(amount);
		((EditText) editorView(R.id.expen_add__details_et)).setText(details);
		editorView(R.id.expen_add__save_cmd).performClick();
		idle(2500);
	}

	private static RecordList stored() {
		return DbHelper.queryRows("select * from list_expen order by time");
	}

	@Test
	public void entriesInTwoCurrenciesAreTotalledInTheChosenThird() throws Exception {
		open();
		add("EUR", false, "4+6", "lunch");
		add("USD", true, "25", "");
		assertEquals(2, stored().size());
		assertEquals(2, book.rows.size());
		// 4+6 EUR is 10 EUR, and at 1 USD = 0.5 EUR that makes 20 USD of expense. The 25 USD
		// income is not part of this total.
		assertEquals("20.00", text(R.id.fg_expen__expense_tv1));

		// Opens the display-currency picker. The totals are recomputed in the background, so
		// settle runs before they are read.
		activity.findViewById(R.id.fg_lnz_h__string_ll2).performClick();
		idle(100);
		pick("GBP");
		settle();
		assertEquals("GBP", text(R.id.fg_expen__symbol_tv1));
		// At 1 USD = 0.8 GBP, the 20 USD expense is 16 GBP and the 25 USD income is 20 GBP. The
		// balance, 20 − 16 = 4, is shown with the prefix "...".
		assertEquals("16.00", text(R.id.fg_expen__expense_tv1));
		assertEquals("+20.00", text(R.id.fg_expen__income_tv1));
		assertEquals("...4.00", text(R.id.fg_expen__balance_tv1));
	}

	@Test
	public void savedEntryKeepsCurrencyExpressionAndDefaultDetails() throws Exception {
		open();
		add("EUR", false, "4+6", "");
		// With empty details, the saved row takes the text of s_onExpense. The amount keeps the
		// typed expression, while value holds its result, 10.
		Record r = stored().getRecord(0);
		assertEquals("EUR|Europe", r.getString("symbol"));
		assertEquals("4+6", r.getString("amount"));
		assertEquals(10f, Float.parseFloat(r.getString("value")), 0.001f);
		assertEquals("expense", r.getString("type"));
		assertEquals(StringResources.getString(R.string.s_onExpense), r.getString("details"));
	}

	@Test
	public void editorRefusesAnEmptyOrZeroAmount() throws Exception {
		open();
		activity.findViewById(R.id.fg_expen_sh__add_cmd).performClick();
		idle(100);
		Fragment editor = dialog();
		// Both the empty text and 2-2, which works out to zero, must keep the same editor open and
		// save nothing.
		for (String amount : new String[]{"", "2-2"}) {
			((EditText) editorView(R.id.expen_add__amount_et)).setText(amount);
			editorView(R.id.expen_add__save_cmd).performClick();
			idle(100);
			assertSame(amount, editor, dialog());
			assertTrue(amount, editor.isAdded());
		}
		assertEquals(0, stored().size());
		assertEquals(0, book.rows.size());
	}

	@Test
	public void backKeyClosesTheEditor() throws Exception {
		open();
		activity.findViewById(R.id.fg_expen_sh__add_cmd).performClick();
		idle(100);
		// The back key must close only the editor, and the expense tab stays among the fragments.
		// The 1000 ms idle lets the closing finish.
		activity.onBackPressed();
		idle(1000);
		assertNull(dialog());
		assertTrue(activity.getSupportFragmentManager().getFragments().contains(book));
	}

	@Test
	public void longPressEditsTheEntry() throws Exception {
		seed("a", "expense", "2024,1,5,9,0,0", "EUR|Europe", "10");
		open();
		ListView list = laidOutList();
		// Calls the long-click listener directly on the first laid-out row, which opens the editor
		// filled with that entry.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		idle(100);
		EditText amount = editorView(R.id.expen_add__amount_et);
		assertEquals("10", amount.getText().toString());
		assertEquals("EUR", ((TextView) editorView(R.id.expen_add__symbol_tv)).getText().toString());
		amount.setText("30");
		editorView(R.id.expen_add__save_cmd).performClick();
		idle(2500);
		assertEquals(1, stored().size());
		assertEquals("30", stored().getRecord(0).getString("amount"));
		// Saving an edit rewrites the entry in place: there is still one row, it keeps its
		// original time, and 30 EUR now counts as 60 USD.
		assertEquals("2024,1,5,9,0,0", stored().getRecord(0).getString("time"));
		assertEquals(1, book.rows.size());
		assertEquals("60.00", text(R.id.fg_expen__expense_tv1));
	}

	/**
	 * Clicks the first list row to open the row menu, then clicks the given item in the menu's
	 * list. The tests use item 1 for delete and 2 for duplicate.
	 */
	private void menu(int item) {
		ListView list = laidOutList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(100);
		((ChoiceDialog) dialog()).listView.performItemClick(null, item, item);
		idle(100);
	}

	@Test
	public void rowMenuDuplicatesAndDeletes() throws Exception {
		seed("a", "expense", "2024,1,5,9,0,0", "EUR|Europe", "10");
		open();
		menu(2); // duplicate
		idle(2500);
		assertEquals(2, stored().size());
		assertEquals(2, book.rows.size());
		// The copy sorts after the original by time and keeps its symbol, its amount and the
		// details da. Two 10 EUR expenses total 40 USD.
		Record copy = stored().getRecord(1);
		assertEquals("EUR|Europe", copy.getString("symbol"));
		assertEquals("10", copy.getString("amount"));
		assertEquals("da", copy.getString("details"));
		assertEquals("40.00", text(R.id.fg_expen__expense_tv1));

		menu(1); // delete the first row, after the confirm
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(2500);
		assertEquals(1, stored().size());
		assertEquals(1, book.rows.size());
		assertEquals(copy.getString("id_row"), stored().getRecord(0).getString("id_row"));
		assertEquals("20.00", text(R.id.fg_expen__expense_tv1));
	}

	@Test
	public void dayHeaderShowsTheDaysExpenseSum() throws Exception {
		seed("a", "expense", "2024,1,5,9,0,0", "EUR|Europe", "10");
		seed("b", "money", "2024,1,5,10,0,0", "USD|USA", "25");
		seed("c", "expense", "2024,1,5,11,0,0", "USD|USA", "4");
		seed("d", "expense", "2024,1,6,8,0,0", "USD|USA", "1");
		open();
		ListView list = laidOutList();
		// Four entries give four rows, and only the first row of each day shows the header.
		assertEquals(4, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.llayout_ttdat_02).getVisibility());
		assertTrue(((TextView) first.findViewById(R.id.row_title_01)).getText().toString().startsWith("05.01.2024\n"));
		String sum = ((TextView) first.findViewById(R.id.row_title_02)).getText().toString();
		// The day 5 header sums expenses only: 10 EUR = 20 USD, plus 4 USD, makes 24 USD. The 25
		// USD of type money is left out.
		assertTrue(sum, sum.startsWith("24.00 ") && sum.endsWith(" USD"));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.llayout_ttdat_02).getVisibility());
		// The fourth row starts day 6, whose header holds its single 1 USD expense.
		assertTrue(((TextView) list.getChildAt(3).findViewById(R.id.row_title_02)).getText().toString().startsWith("1.00 "));
	}

	@Test
	public void dayHeadersFollowANewDisplayCurrencyOnceItsRatesArrive() throws Exception {
		seed("c", "expense", "2024,1,5,11,0,0", "USD|USA", "4");
		seed("d", "expense", "2024,1,6,8,0,0", "USD|USA", "1");
		// The server's table supplies PLN, which no stored rate covers.
		serve();
		open();
		activity.findViewById(R.id.fg_lnz_h__string_ll2).performClick();
		idle(100);
		pick("PLN");
		settle();
		// The total expense, 4 + 1 = 5 USD at 3.96 PLN per USD, is 19.80 PLN. The day 5 header
		// becomes 4 × 3.96 = 15.84.
		assertEquals("19.80", text(R.id.fg_expen__expense_tv1));
		ListView list = laidOutList();
		String sum = ((TextView) list.getChildAt(0).findViewById(R.id.row_title_02)).getText().toString();
		assertTrue(sum, sum.startsWith("15.84 "));
	}

	@Test
	public void anEntryInACurrencyWithNoStoredRateCountsOnceItsRateArrives() throws Exception {
		serve();
		open();
		// No CHF rate is stored, so the 200 CHF income counts only once the server's 0.9 CHF per
		// USD arrives: 200 / 0.9 = 222.22.
		add("CHF", true, "200", "");
		settle();
		assertEquals("+222.22", text(R.id.fg_expen__income_tv1));
	}

	@Test
	public void loadsStillRunningWhenTheTabIsLeftEndQuietly() throws Exception {
		open();
		// Removes the tab with commitNow, then starts both loads on the detached fragment.
		// BackgroundCrashes.of must report no exceptions from them.
		activity.getSupportFragmentManager().beginTransaction().remove(book).commitNow();
		assertEquals(List.of(), BackgroundCrashes.of(() -> { book.startLoadThread(); book.startBackgroundLoad(); }));
	}

	@Test
	public void pickedDateIsStoredOnTheEntry() throws Exception {
		open();
		activity.findViewById(R.id.fg_expen_sh__add_cmd).performClick();
		idle(100);
		editorView(R.id.expen_add__date_cmd).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2024, 0, 5);
		TimePicker time = picker.findViewById(R.id.timePicker);
		time.setHour(9);
		time.setMinute(30);
		picker.findViewById(R.id.okButton).performClick();
		idle(100);
		assertTrue(((TextView) editorView(R.id.expen_add__date_tv)).getText().toString().startsWith("05.01.2024"));
		((EditText) editorView(R.id.expen_add__amount_et)).setText("3");
		editorView(R.id.expen_add__save_cmd).performClick();
		idle(2500);
		assertEquals("2024,1,5,9,30,0", stored().getRecord(0).getString("time"));
		// The in-memory row shown by the tab carries the same time string.
		assertEquals("2024,1,5,9,30,0", ((HashMap) book.rows.get(0)).get("time"));
	}
}
