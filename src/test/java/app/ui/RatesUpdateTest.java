/*
 * Runs the app against a local quote server, started on a free port and fed a temporary copy of
 * its table in which the EUR line is rewritten to set the rate. The tests check that a resume
 * fetches and stores a new rate that the converter then shows. They also check that the chart
 * panel shows the downloaded image and opens its detail, and that a stopped server leaves stored
 * rates alone. Finally, stale rates must bring an update prompt, which a postpone holds back for
 * two days. Background results are waited on by idling the main looper until a condition holds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.core.RatioDb;
import app.dialog.ChoiceDialog;
import app.ui.converter.CurrencyConverterFragment;
import app.util.Prefs;
import app.util.RemoteConfig;
import app.util.ScreenUtils;
import dialogs.ChartDetailDialog;
import quoteserver.QuoteServer;

/**
 * Live rates against the quote-server stand-in, started in-process on a free port on a copy of its table.
 */
@RunWith(RobolectricTestRunner.class)
public class RatesUpdateTest {

	/**
	 * One day in milliseconds.
	 */
	private static final long DAY = 86400000L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File table;
	private QuoteServer server;
	private ActivityController<acti_alpha> controller;

	@After
	public void stop() {
		if (controller != null) {
			controller.pause(); // cancels its update task
		}
		if (server != null) {
			server.stop();
		}
	}

	// the stand-in's table with EUR at the given units per USD
	private void setEurPerUsd(String units) throws IOException {
		// Copies the shipped table line by line, replacing every line that starts with EUR, with
		// the given units. Other currencies keep their shipped values.
		List<String> lines = Files.readAllLines(Paths.get(QuoteServer.DEFAULT_TABLE), StandardCharsets.UTF_8).stream()
				.map(line -> line.startsWith("EUR,") ? "EUR," + units : line).collect(Collectors.toList());
		// The file is made once per test and then overwritten, so a second call changes the table
		// the running server was started on.
		if (table == null) {
			table = tmp.newFile("units_per_usd.csv");
		}
		Files.write(table.toPath(), lines, StandardCharsets.UTF_8);
	}

	private void startServer() throws IOException {
		// Port 0 asks for any free port. The address is put into preferences and committed before
		// initConfig runs.
		server = QuoteServer.start(0, table);
		Prefs.putString("rates__server_url", server.baseUrl());
		Prefs.commitChanges();
		RemoteConfig.initConfig();
	}

	// runs the main looper until the condition holds or the time is up
	private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// Polls in 50 ms steps, idling the main looper first each time so that results posted by
		// background threads are applied before the condition is checked. Returns false once the
		// time is up.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Test
	public void updateOnResumeStoresTheNewRateAndTheConverterShowsIt() throws Exception {
		// 0.8 EUR per USD means 1 EUR = 1 / 0.8 = 1.25 USD.
		setEurPerUsd("0.8"); // 1 EUR = 1.25 USD
		startServer();
		CurrencyConverterFragment.fromSymbol = "EUR|Europe";
		CurrencyConverterFragment.toSymbol = "USD|USA";
		CurrencyConverterFragment.editedSide = 1;
		// The converter reads these static fields when it opens, so they are set before the
		// activity is built.
		CurrencyConverterFragment.selectedTab = -1;

		controller = Robolectric.buildActivity(acti_alpha.class).setup();
		// the converter fetches its pair as it opens
		assertTrue(waitFor(() -> RatioDb.getConversionRate("EUR|Europe", "USD|USA") == 1.25f, 10000));
		CurrencyConverterFragment converter = (CurrencyConverterFragment) controller.get().pagerAdapter.getCachedFragment(1);
		EditText from = converter.getView().findViewById(R.id.from_amount);
		EditText to = converter.getView().findViewById(R.id.to_amount);
		from.setText("100");
		// 100 EUR × 1.25 = 125 USD.
		assertEquals("125.00", to.getText().toString());

		// The table changes while the activity is paused, so only an update run on resume can
		// bring in 2 USD per EUR, which turns 100 EUR into 200.
		controller.pause();
		setEurPerUsd("0.5"); // 1 EUR = 2 USD
		controller.resume();

		assertTrue("converter shows the updated amount", waitFor(() -> "200.00".equals(to.getText().toString()), 15000));
		assertEquals(2f, RatioDb.getConversionRate("EUR|Europe", "USD|USA"), 0f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding, as the start command runs it
	public void chartPanelShowsTheDownloadedChartAndOpensItsDetail() throws Exception {
		setEurPerUsd("0.8");
		startServer();
		CurrencyConverterFragment.fromSymbol = "EUR|Europe";
		CurrencyConverterFragment.toSymbol = "USD|USA";
		CurrencyConverterFragment.selectedTab = -1;

		controller = Robolectric.buildActivity(acti_alpha.class).setup();
		CurrencyConverterFragment converter = (CurrencyConverterFragment) controller.get().pagerAdapter.getCachedFragment(1);
		// Opens the chart panel; the image is decoded with native graphics.
		converter.getView().findViewById(R.id.tab1).performClick();
		ShadowLooper.idleMainLooper();
		ImageView chart = converter.getView().findViewById(R.id.ratelist_main_chart);
		// The chart counts as downloaded once it is a bitmap as wide as getChartSize.
		assertTrue("downloaded chart shown", waitFor(() -> chart.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth() == ScreenUtils.getChartSize(), 10000));

		// A tap on the chart must open ChartDetailDialog under the tag dialog.
		chart.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof ChartDetailDialog);
	}

	@Test
	public void unreachableServerLeavesStoredRatesAsTheyWere() throws Exception {
		setEurPerUsd("0.8");
		startServer();
		// With the server up, both updates succeed, giving the expected pair rate and a USD|BTC
		// ratio that is kept for comparison.
		RatioDb.updateRatesForPair("EUR|Europe", "USD|USA");
		RatioDb.updateUsdBtc();
		assertEquals(1.25f, RatioDb.getConversionRate("EUR|Europe", "USD|USA"), 0f);
		float btcPerUsd = RatioDb.getRatioValue("USD|BTC");
		assertEquals(0.0000152f, btcPerUsd, 1e-12f);

		server.stop();
		// Cleared so the @After method does not stop the server a second time.
		server = null;
		// Every update tried with the server gone must leave both stored values exactly as they
		// were.
		new RatesUpdateTask().updateRatesForGroups("|2|3|4|5|6|7|");
		RatioDb.updateRatesForPair("EUR|Europe", "USD|USA");

		assertEquals(1.25f, RatioDb.getConversionRate("EUR|Europe", "USD|USA"), 0f);
		assertEquals(btcPerUsd, RatioDb.getRatioValue("USD|BTC"), 0f);
	}

	@Test
	public void staleRatesBringThePromptAndItsPostponeHoldsItBackTwoDays() throws Exception {
		// The last update is set 8 days back and the static pending flag is cleared, so the prompt
		// is due.
		Prefs.putLong("db_ratio__yahoo_base__time_upd", System.currentTimeMillis() - 8 * DAY);
		Prefs.commitChanges();
		RatesUpdateTask.ratesUpdatePending = false;

		// a task without an activity shows nothing and stores no postpone
		new RatesUpdateTask().maybeShowUpdateDialog();
		assertEquals(0L, Prefs.getLong("db_ratio__yahoo_base__time_next_postpone", 0L));

		// created and started only: no update task of its own runs beside this one
		acti_alpha activity = Robolectric.buildActivity(acti_alpha.class).create().start().get();
		FragmentManager fm = activity.getSupportFragmentManager();
		RatesUpdateTask task = new RatesUpdateTask();
		// The task is attached to the started activity before it is asked to show the prompt.
		task.attach(activity, null, "test");

		long before = System.currentTimeMillis();
		task.maybeShowUpdateDialog();
		ShadowLooper.idleMainLooper();
		long postpone = Prefs.getLong("db_ratio__yahoo_base__time_next_postpone", 0L);
		assertTrue(fm.findFragmentByTag("dialog") instanceof ChoiceDialog);
		assertTrue(RatesUpdateTask.ratesUpdatePending);
		// Showing the prompt sets the pending flag and stores a postpone two days ahead, bounded
		// by the clock read before and after the call.
		assertTrue(postpone >= before + 2 * DAY && postpone <= System.currentTimeMillis() + 2 * DAY);

		((DialogFragment) fm.findFragmentByTag("dialog")).dismiss();
		ShadowLooper.idleMainLooper();
		task.maybeShowUpdateDialog();
		ShadowLooper.idleMainLooper();
		// After the dismiss, a second call within the postpone shows nothing.
		assertNull("postponed prompt held back", fm.findFragmentByTag("dialog"));

		// two days on, the prompt comes back
		Prefs.putLong("db_ratio__yahoo_base__time_next_postpone", System.currentTimeMillis() - 1);
		Prefs.commitChanges();
		task.maybeShowUpdateDialog();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("dialog") instanceof ChoiceDialog);
	}
}
