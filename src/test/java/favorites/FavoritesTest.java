/*
 * Drives FavoritesFragment through the real activity under Robolectric. open() starts acti_alpha
 * on pager tab 2, waits for the fragment's listView, stops any RatesUpdateTask threads and leaves
 * activity, fav and list set for the test. Tests then act as a user would, through row taps that
 * open a ChoiceDialog, the fragment's buttons and AlertDialog buttons. They check both the shown
 * rows and the list_fav table through DbHelper. Work posted to the main looper runs only when
 * idle() is called, so each action is followed by one.
 */
package favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldalia.currenco.BackgroundCrashes;
import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.RatioDb;
import app.dialog.ChoiceDialog;
import app.ui.converter.CurrencyConverterFragment;
import app.ui.RatesUpdateTask;
import app.util.DbHelper;
import app.util.Prefs;
import model.Record;

/**
 * The favourites tab (pager tab 2) on the two pairs seeded at first start, GBP->TRY and CAD->BBD
 * (100 each, side 1) at their stored rates, with the network off; the start's rate task is
 * stopped once the tab has loaded so that it cannot rewrite list_fav under a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FavoritesTest {

	private acti_alpha activity;
	private FavoritesFragment fav;
	private ListView list;

	@Before
	public void storedRatesNoNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// 100 GBP at 3.1822 gives the 318.22 expected on the GBP row.
		RatioDb.saveRate("GBP|TRY", 3.1822f);
		RatioDb.saveRate("CAD|BBD", 1.9436f);
	}

	// starts the app on tab 2 and waits for the list its loader thread fills
	private void open() throws InterruptedException {
		activity = Robolectric.buildActivity(acti_alpha.class).setup().get();
		activity.viewPager.setCurrentItem(2, false);
		fav = (FavoritesFragment) activity.pagerAdapter.getCachedFragment(2);
		// Polls up to 200 times at 25 ms, about 5 s, and idles the main looper each round so
		// results posted by the loader thread can land. listView stays null until then.
		for (int i = 0; i < 200 && fav.listView == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		list = fav.listView;
		assertNotNull(list);
		// join waits at most 5000 ms for each cancelled task to end.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof RatesUpdateTask) {
				((RatesUpdateTask) t).cancel();
				t.join(5000);
			}
		}
		idle(0);
	}

	/**
	 * idleFor moves the main looper's clock on by ms and runs each task that is due by then, so 0
	 * runs only tasks that are already due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	// first symbol of each shown row, top to bottom
	private List<String> shownSymbols() {
		List<String> out = new ArrayList<>();
		// Only laid-out rows are children of a ListView, so this lists what is shown rather than
		// fav.rows.
		for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.tx_symbol_1));
		return out;
	}

	private String title() {
		return text(fav.getView(), R.id.fg_fav_title);
	}

	private int posOf(String symbol1) {
		for (int i = 0; i < fav.rows.size(); i++) if (symbol1.equals(((HashMap) fav.rows.get(i)).get("symbol_1"))) return i;
		return -1;
	}

	private Long timeOf(String symbol1) {
		return (Long) ((HashMap) fav.rows.get(posOf(symbol1))).get("time");
	}

	private Record stored(Long time) {
		return DbHelper.findRow("list_fav", "time", time.toString());
	}

	// taps the row of the pair and picks an entry of its menu
	private void menu(String symbol1, int entry) {
		int pos = posOf(symbol1);
		// pos serves as both the child index and the adapter position, so this assumes fav.rows is
		// in shown order and the row is on screen.
		list.performItemClick(list.getChildAt(pos), pos, pos);
		idle(0);
		// The tap is expected to show a ChoiceDialog tagged "dialog". The tests use entry 0 to set
		// the converter, 1 to clear, 2 to delete and 3 to swap.
		ChoiceDialog menu = (ChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		menu.listView.performItemClick(null, entry, entry);
		idle(0);
	}

	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle(0);
	}

	@Test
	public void listsTheSeededPairs() throws InterruptedException {
		open();
		assertEquals("Favorites: Symbol 1", title());
		assertEquals(2, list.getChildCount());
		View cad = list.getChildAt(0), gbp = list.getChildAt(1);
		assertEquals("CAD", text(cad, R.id.tx_symbol_1));
		assertEquals("BBD", text(cad, R.id.tx_symbol_2));
		assertEquals("GBP", text(gbp, R.id.tx_symbol_1));
		assertEquals("United Kingdom", text(gbp, R.id.tx_land_1));
		assertEquals("TRY", text(gbp, R.id.tx_symbol_2));
		assertEquals("Turkey", text(gbp, R.id.tx_land_2));
		assertEquals("100", text(gbp, R.id.tx_amount_1));
		assertEquals("\u00a3", text(gbp, R.id.tx_sign_1));
		assertEquals("318.22", text(gbp, R.id.tx_amount_2));
		assertEquals("\u20ba", text(gbp, R.id.tx_sign_2));
		assertEquals(View.GONE, gbp.findViewById(R.id.lcommi).getVisibility());
	}

	@Test
	public void sortButtonCyclesTheFourKeysAndKeepsTheChoice() throws InterruptedException {
		RatioDb.insertFavorite(1000L, "JPY|Japan", "AED|United Arab Emirates", "1", "0", 1f, 0.02f, 0.02f, 40f, 1, 0f);
		RatioDb.insertFavorite(2000L, "AUD|Australia", "ZAR|South Africa", "1", "0", 1f, 12f, 12f, 0.08f, 1, 0f);
		open();
		assertEquals(List.of("AUD", "CAD", "GBP", "JPY"), shownSymbols());
		// Each row gives the title after one more tap, followed by the expected order. Symbol 2
		// sorts AED, BBD, TRY, ZAR, giving JPY, CAD, GBP, AUD. Country 1 sorts Australia, Canada,
		// Japan, United Kingdom. Country 2 sorts Barbados, South Africa, Turkey, United Arab
		// Emirates.
		String[][] steps = {
			{"Favorites: Symbol 2", "JPY", "CAD", "GBP", "AUD"},
			{"Favorites: Country 1", "AUD", "CAD", "JPY", "GBP"},
			{"Favorites: Country 2", "CAD", "AUD", "GBP", "JPY"},
			{"Favorites: Symbol 1", "AUD", "CAD", "GBP", "JPY"}};
		for (int i = 0; i < steps.length; i++) {
			fav.getView().findViewById(R.id.fg_fav__refresh).performClick();
			idle(0);
			assertEquals(steps[i][0], title());
			assertEquals(List.of(steps[i]).subList(1, 5), shownSymbols());
			// After tap i the stored key is (i + 1) % 4, so 1, 2, 3 and then 0, as the fourth tap
			// wraps back to Symbol 1.
			assertEquals((i + 1) % 4, Prefs.getInt("fg_fav.sort_id", -1));
		}
	}

	@Test
	public void menuSwapsClearsAndDeletesAfterTheConfirm() throws InterruptedException {
		open();
		// The times are read first because the swap rewrites the symbols, while the row keeps the
		// time that stored() looks it up by.
		Long gbp = timeOf("GBP"), cad = timeOf("CAD");

		// Entry 3 swaps the pair: the symbols change sides, the 100 moves to amount_2, value_1
		// becomes 318.22 and side becomes 2. TRY then sorts after CAD.
		menu("GBP", 3);
		Record swapped = stored(gbp);
		assertEquals("TRY|Turkey", swapped.getString("symbol_1"));
		assertEquals("GBP|United Kingdom", swapped.getString("symbol_2"));
		assertEquals("100", swapped.getString("amount_2"));
		assertEquals(318.22f, swapped.getFloat("value_1"), 0.001f);
		assertEquals(2, swapped.getInt("side"));
		assertEquals(List.of("CAD", "TRY"), shownSymbols());

		// Entry 1 empties the amount and value but keeps the symbols, and it hides the row's lamo
		// view.
		menu("CAD", 1);
		Record cleared = stored(cad);
		assertEquals("", cleared.getString("amount_1"));
		assertEquals(0f, cleared.getFloat("value_2"), 0f);
		assertEquals("CAD|Canada", cleared.getString("symbol_1"));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lamo).getVisibility());

		menu("TRY", 2);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(stored(gbp));
		menu("TRY", 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The positive answer removes the row from list_fav at once, but the list is expected to
		// drop it only after 2500 ms of clock.
		assertNull(stored(gbp));
		idle(2500);
		assertEquals(List.of("CAD"), shownSymbols());
	}

	@Test
	public void aLoadStillRunningWhenTheTabIsLeftEndsQuietly() throws Exception {
		open();
		activity.getSupportFragmentManager().beginTransaction().remove(fav).commitNow();
		assertEquals(List.of(), BackgroundCrashes.of(() -> fav.loadDataAsync()));
	}

	@Test
	public void setAndLongPressFillTheConverter() throws InterruptedException {
		open();
		View converter = activity.pagerAdapter.getCachedFragment(1).getView();
		// Entry 0 is expected to switch the pager to tab 1 and fill the converter with the pair
		// and its amount.
		menu("GBP", 0);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals("GBP", text(converter, R.id.from_symbol));
		assertEquals("TRY", text(converter, R.id.to_symbol));
		assertEquals("100", text(converter, R.id.from_amount));

		activity.viewPager.setCurrentItem(2, false);
		idle(0);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		idle(0);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals("CAD", text(converter, R.id.from_symbol));
		assertEquals("BBD", text(converter, R.id.to_symbol));
	}

	@Test
	public void saveRightAfterSetStoresTheFavouritesValues() throws InterruptedException {
		// This static converter state is set before open(), so the converter starts at 7 on side 1
		// and the test can see that value replaced.
		CurrencyConverterFragment.fromAmountText = "7";
		CurrencyConverterFragment.editedSide = 1;
		open();
		Long cad = timeOf("CAD");
		RatioDb.updateFavorite(cad, "CAD|Canada", "BBD|Barbados", "50", "99.12", 50f, 99.12f, 1.9436f, 0.5145f, 1, 2f);
		fav.reloadRows();
		menu("CAD", 0);
		View converter = activity.pagerAdapter.getCachedFragment(1).getView();
		assertEquals("+1.94 $   +1.00 $   +2.0 %", text(converter, R.id.to_conversion));

		converter.findViewById(R.id.save).performClick();
		idle(0);
		// The newest row by time is the one the save wrote, and its amount must be the favourite's
		// 50, not 7.
		Record saved = DbHelper.queryRows("select * from list_fav order by time desc").getRecord(0);
		assertEquals("50", saved.getString("amount_1"));
		assertEquals(50f, saved.getFloat("value_1"), 0f);
		assertEquals(99.12f, saved.getFloat("value_2"), 0.01f);
	}

	@Test
	public void clearButtonDeletesAllAfterTheConfirm() throws InterruptedException {
		open();
		fav.getView().findViewById(R.id.fg_fav__clear).performClick();
		idle(0);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getChildCount());
		fav.getView().findViewById(R.id.fg_fav__clear).performClick();
		idle(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, list.getChildCount());
		assertEquals(0, DbHelper.queryRows("select * from list_fav").size());
	}

	@Test
	public void pairSavedFromTheConverterScalesIn() throws InterruptedException {
		open();
		activity.viewPager.setCurrentItem(1, false);
		idle(0);
		activity.pagerAdapter.getCachedFragment(1).getView().findViewById(R.id.save).performClick();
		idle(0);
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals(List.of("CAD", "EUR", "GBP"), shownSymbols());
		// The new row's lrow view starts INVISIBLE and is expected to be VISIBLE after 1100 ms of
		// clock.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.lrow).getVisibility());
		idle(1100);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lrow).getVisibility());
	}

	@Test
	public void sideTwoCommissionAndUnknownCurrencies() throws InterruptedException {
		open();
		RatioDb.insertFavorite(1000L, "EUR|Europe", "USD|USA", "", "50", 0f, 50f, 1.1f, 0.9f, 2, 2f);
		RatioDb.insertFavorite(2000L, "XXX|Nowhere", "USD|USA", "1", "1", 1f, 1f, 1f, 1f, 1, 0f);
		fav.reloadRows();
		fav.refreshRows();
		idle(0);
		// XXX is expected to stay off the list, while EUR sorts between CAD and GBP.
		assertEquals(List.of("CAD", "EUR", "GBP"), shownSymbols());
		View eur = list.getChildAt(1);
		// This row was inserted with 2 where the seeded rows have 1. Its commission text is
		// expected in tx_commi_1, with tx_commi_2 left empty.
		assertEquals("+0.90 \u20ac   +1.00 $   +2.0 %", text(eur, R.id.tx_commi_1));
		assertEquals("", text(eur, R.id.tx_commi_2));

		// updateRow with the unknown time 3000 is expected to store the row anyway, while YYY
		// stays off the list.
		fav.updateRow(3000L, "YYY|Nowhere", "USD|USA", "1", "1", 1f, 1f, 1f, 1f, 1, 0f);
		idle(1100);
		assertEquals(List.of("CAD", "EUR", "GBP"), shownSymbols());
		assertNotNull(stored(3000L));
	}
}
