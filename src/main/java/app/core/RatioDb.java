/*
 * Keeps exchange rates and the user's lists in SQLite through DbHelper, with SQL built as strings.
 * Text values are quoted by doubling single quotes or by DbHelper.toSqlList and sqlValue. Rates
 * live in the ratio table keyed by "FROM|TO" codes, with an update time. Favorites are keyed by
 * time, expenses by id_row, and converter-mode symbols by symbol. When online, the refresh methods
 * build code pairs from a list, fetch one batch of quotes through StockData, and upsert each rate
 * with saveRate. getConversionRate and recalcFavorites then derive amounts from the stored rates.
 */
package app.core;

import app.converter.ConverterFragment;

import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.expense.ExpenseFragment;
import app.util.DateUtil;
import app.util.DbHelper;
import app.util.MapListUtils;
import app.util.NetworkUtils;
import app.util.Prefs;
import app.util.StockData;
import model.Record;
import model.RecordList;

public abstract class RatioDb {

	private static String version = "1";
	
	public static Boolean initDatabase() {
		// Runs its statements only while zstore has no db_version key. It records the version and
		// creates list_expen once; later calls do nothing and still return true.
		if (!DbHelper.hasKey("db_version")) {
			DbHelper.execSql("INSERT INTO 'zstore' (zkey, zvalue )  VALUES ('db_version','" + version + "')");
			DbHelper.execSql("CREATE TABLE list_expen(  id_row TEXT, file TEXT, type TEXT, time TEXT, symbol TEXT, amount TEXT, value NUMERIC, details TEXT, key TEXT);");
		}
		return true;
	}


	// region - favorites
	public static void insertFavorite(Long time, String symbolFrom, String symbolTo, String amountFrom, String amountTo, Float valueFrom, Float valueTo, Float ratioFrom, Float ratioTo, int side, Float commission) {
		// The time value is the row key used by update and delete. No duplicate check is made, so
		// a repeated time adds a second row.
		String query = "INSERT INTO 'list_fav' (time, symbol_1, symbol_2, amount_1 , amount_2, value_1, value_2, ratio_1, ratio_2, side , commi ) VALUES (";
		query += DbHelper.toSqlList(time, symbolFrom, symbolTo, amountFrom, amountTo, valueFrom, valueTo, ratioFrom, ratioTo, side, commission);
		query += ")";
		DbHelper.execSql(query);

	}


	public static void updateFavorite(Long id, String symbolFrom, String symbolTo, String amountFrom, String amountTo, Float valueFrom, Float valueTo, Float ratioFrom, Float ratioTo, int side, Float commission) {
		String query = "UPDATE 'list_fav' SET ";
		// time is set to the id it is matched on, so the row keeps its key.
		query += "time=" + DbHelper.sqlValue(id) + ", ";
		query += "symbol_1=" + DbHelper.sqlValue(symbolFrom) + ", ";
		query += "symbol_2=" + DbHelper.sqlValue(symbolTo) + ", ";
		query += "amount_1=" + DbHelper.sqlValue(amountFrom) + ", ";
		query += "amount_2=" + DbHelper.sqlValue(amountTo) + ", ";
		query += "value_1=" + DbHelper.sqlValue(valueFrom) + ", ";
		query += "value_2=" + DbHelper.sqlValue(valueTo) + ", ";
		query += "ratio_1=" + DbHelper.sqlValue(ratioFrom) + ", ";
		query += "ratio_2=" + DbHelper.sqlValue(ratioTo) + ", ";
		query += "side=" + DbHelper.sqlValue(side) + ", ";
		query += " commi=" + DbHelper.sqlValue(commission) + "  ";
		query += " WHERE time='" + id + "'";
		DbHelper.execSql(query);
	}

	public static void clearFavoriteAmounts(Long id) {
		String query = "UPDATE 'list_fav' SET ";
		// Clears both amount texts and zeroes both values; symbols, ratios, side and commission
		// stay.
		query += "  amount_1='', amount_2='', value_1='" + 0 + "', value_2='" + 0 + "'  ";
		query += " WHERE time='" + id + "'";
		DbHelper.execSql(query);
	}

	public static void deleteFavorite(Long id) {
		String query = "DELETE FROM 'list_fav'  WHERE time='" + id.toString() + "'";
		DbHelper.execSql(query);
	}

	public static void deleteAllFavorites() {
		String query = "DELETE FROM 'list_fav' ";
		DbHelper.execSql(query);
	}

	public static void recalcFavorites() {
		String query = "select * from list_fav";
		ArrayList items = DbHelper.queryList(query);
		if (items.isEmpty()) {
			return;
		}
		Record row;
		// Each row gets a fresh Record filled from the query's HashMap to use its typed getters.
		for (int i = 0; i < items.size(); i++) {
			row = new Record();

			row.putAllFrom((HashMap) items.get(i));

			String symbolFrom = row.getString("symbol_1");
			String symbolTo = row.getString("symbol_2");
			String amountFrom = row.getString("amount_1");
			String amountTo = row.getString("amount_2");
			Float valueFrom = row.getFloat("value_1");
			Float valueTo = row.getFloat("value_2");

			// Both directions are re-derived from the ratio table. A pair with no usable rate gets
			// 0, which makes the computed amount 0.
			Float ratioFrom = getConversionRate(symbolFrom, symbolTo);
			Float ratioTo = getConversionRate(symbolTo, symbolFrom);

			int side = row.getInt("side");
			Float commission = row.getFloat("commi");
			Long id = row.getLong("time");


			// Side 1 computes the "to" amount from the "from" amount; any other side does the
			// reverse with the reverse rate. Commission is a percent surcharge: 100 × 3.1822 with
			// commi 2 gives 100 × 3.1822 × 1.02 = 324.5844.
			if (side == 1) {
				valueTo = valueFrom * ratioFrom * (commission / 100 + 1);
				amountTo = AppUtils.formatAmount(valueTo);
			} else {
				valueFrom = valueTo * ratioTo * (commission / 100 + 1);
				amountFrom = AppUtils.formatAmount(valueFrom);
			}

			updateFavorite(id, symbolFrom, symbolTo, amountFrom, amountTo, valueFrom, valueTo, ratioFrom, ratioTo, side, commission);

		}
	}
	// endregion - favorites


	// region - expenses
	public static void insertExpense(String id, String type, String time, String symbol, String amount, Float value, String details, String key) {
		// Skips an id_row that already exists, so repeated inserts of the same expense add one
		// row.
		if (!DbHelper.hasRows("select * from list_expen where id_row='" + id.replace("'", "''") + "' ")) {
			String query = "INSERT INTO 'list_expen' (id_row , type , time, symbol , amount ,value, details , key ) VALUES (";
			query += DbHelper.toSqlList(id, type, time, symbol, amount, value, details, key);
			query += ")";
			DbHelper.execSql(query);
		}
	}

	public static void updateExpense(String id, String type, String time, String symbol, String amount, Float value, String details, String key) {
		String query = "UPDATE 'list_expen' SET ";
		query += "type=" + DbHelper.sqlValue(type) + ", ";
		query += "time=" + DbHelper.sqlValue(time) + ", ";
		query += "symbol=" + DbHelper.sqlValue(symbol) + ", ";
		query += "amount=" + DbHelper.sqlValue(amount) + ", ";
		query += "value=" + DbHelper.sqlValue(value) + ", ";
		query += "details=" + DbHelper.sqlValue(details) + ", ";
		query += "key=" + DbHelper.sqlValue(key);
		query += "   WHERE id_row='" + id.replace("'", "''") + "'";
		DbHelper.execSql(query);
	}

	public static void deleteExpense(String id) {
		String sql = "DELETE FROM 'list_expen'  WHERE id_row='" + id.replace("'", "''") + "'";
		DbHelper.execSql(sql);
	}

	public static void deleteAllExpenses() {
		String sql = "DELETE FROM 'list_expen' ";
		DbHelper.execSql(sql);
	}
	// endregion - expenses




	// region - convertermode
	public static void insertConvMode(String symbol) {
		// A symbol already in list_convm is not inserted again.
		if (!DbHelper.hasRows("select * from list_convm where symbol='" + symbol.replace("'", "''") + "' ")) {
			String query = "INSERT INTO 'list_convm' (symbol ) VALUES (";
			query += DbHelper.toSqlList(symbol);
			query += ")";
			DbHelper.execSql(query);
		}
	}

	public static void deleteConvMode(String symbol) {
		String sql = "DELETE FROM 'list_convm'  WHERE symbol='" + symbol.replace("'", "''") + "'";
		DbHelper.execSql(sql);
	}
	// endregion - convertermode



	public static void updateUsdBtc() {
		// Skipped when offline. The index value is stored under USD|BTC, the same key
		// updateRatesForPair uses for BTC.
		if (NetworkUtils.isOffline()) {
			return;
		}
		Float value = StockData.fetchIndexValue();
		// A zero value means the fetch failed; the stored rate stays.
		if (value == 0f) {
			return;
		}
		String symbol = "USD" + "|" + "BTC";
		saveRate(symbol, value);
	}


	// region - building the query list of quotes
	public static List yahooPairsForConvert(ArrayList items, String symbolDefault) {
		// Pairs the base symbol's code with each row's code. A pair is kept only if both codes are
		// in currencyTable and both have source "yahoo"; others are dropped silently. Duplicates
		// and same-code pairs remain here. Callers remove duplicates, and buildYahooQuery drops
		// same-code pairs.
		List pairs = new ArrayList();
		String symbolFrom;
		String symbolTo;
		String itemSymbol;
		String sourceFrom;
		String supportedSource = "yahoo";
		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			itemSymbol = (String) item.get("symbol");
			symbolFrom = AppUtils.getPart(symbolDefault, 0);
			symbolTo = AppUtils.getPart(itemSymbol, 0);
			if ((globo.currencyTable.containsKey(symbolFrom)) && (globo.currencyTable.containsKey(symbolTo))) {
				sourceFrom = globo.currencyTable.getNestedRecord(symbolFrom).getString("source");
				String sourceTo = globo.currencyTable.getNestedRecord(symbolTo).getString("source");
				if (!((sourceFrom.equals(supportedSource)) && (sourceTo.equals(supportedSource)))) {
					continue;
				}
				pairs.add(symbolFrom + "|" + symbolTo);
			}
		}
		return pairs;
	}
	/**
	 * Same filtering as yahooPairsForConvert; the base is the expense screen's symbol.
	 */
	public static List yahooPairsForExpense(ArrayList items, String symbolDefault) {
		List pairs = new ArrayList();
		String symbolFrom;
		String symbolTo;
		String itemSymbol;
		String sourceFrom;
		String supportedSource = "yahoo";
		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			itemSymbol = (String) item.get("symbol");
			symbolFrom = AppUtils.getPart(symbolDefault, 0);
			symbolTo = AppUtils.getPart(itemSymbol, 0);
			if ((globo.currencyTable.containsKey(symbolFrom)) && (globo.currencyTable.containsKey(symbolTo))) {
				sourceFrom = globo.currencyTable.getNestedRecord(symbolFrom).getString("source");
				String sourceTo = globo.currencyTable.getNestedRecord(symbolTo).getString("source");
				if (!((sourceFrom.equals(supportedSource)) && (sourceTo.equals(supportedSource)))) {
					continue;
				}
				pairs.add(symbolFrom + "|" + symbolTo);
			}
		}
		return pairs;
	}

	/**
	 * Each favorite row supplies both codes, taken from symbol_1 and symbol_2.
	 */
	public static List yahooPairsForFavorites(ArrayList items) {
		List pairs = new ArrayList();
		String symbolFrom = "";
		String symbolTo = "";
		String sourceFrom;
		String supportedSource = "yahoo";
		for (int i = 0; i < items.size(); i++) {
			HashMap item = (java.util.HashMap) items.get(i);
			symbolFrom = (String) item.get("symbol_1");
			symbolTo = (String) item.get("symbol_2");
			symbolFrom = AppUtils.getPart(symbolFrom, 0);
			symbolTo = AppUtils.getPart(symbolTo, 0);

			if ((globo.currencyTable.containsKey(symbolFrom)) && (globo.currencyTable.containsKey(symbolTo))) {
				sourceFrom = globo.currencyTable.getNestedRecord(symbolFrom).getString("source");
				String sourceTo = globo.currencyTable.getNestedRecord(symbolTo).getString("source");
				if (!((sourceFrom.equals(supportedSource)) && (sourceTo.equals(supportedSource)))) {
					continue;
				}
				pairs.add(symbolFrom + "|" + symbolTo);
			}
		}
		return pairs;
	}

	/**
	 * Ratio rows already hold "FROM|TO", so both parts come from one symbol.
	 */
	public static List yahooPairsForRatios(ArrayList items) {
		List pairs = new ArrayList();
		String symbolFrom = "";
		String symbolTo = "";
		String itemSymbol;
		String sourceFrom;
		String supportedSource = "yahoo";
		for (int i = 0; i < items.size(); i++) {
			HashMap item = (java.util.HashMap) items.get(i);
			itemSymbol = (String) item.get("symbol");
			symbolFrom = AppUtils.getPart(itemSymbol, 0);
			symbolTo = AppUtils.getPart(itemSymbol, 1);
			if ((globo.currencyTable.containsKey(symbolFrom)) && (globo.currencyTable.containsKey(symbolTo))) {
				sourceFrom = globo.currencyTable.getNestedRecord(symbolFrom).getString("source");
				String sourceTo = globo.currencyTable.getNestedRecord(symbolTo).getString("source");
				if (!((sourceFrom.equals(supportedSource)) && (sourceTo.equals(supportedSource)))) {
					continue;
				}
				pairs.add(symbolFrom + "|" + symbolTo);
			}
		}
		return pairs;
	}

	public static RecordList buildYahooQuery(List symbolList) {
		List quoteSymbols = new ArrayList();
		String currencyPair;
		String symbolFrom;
		String symbolTo;
		// Codes are joined without a separator, so EUR|USD is requested as "EURUSD".
		// saveYahooQuotes splits the returned symbol back at three characters, which depends on
		// three-letter codes. Same-code pairs are skipped because their rate is always 1.
		for (int i = 0; i <= symbolList.size() - 1; i++) {
			currencyPair = (String) symbolList.get(i);
			symbolFrom = AppUtils.getPart(currencyPair, 0);
			symbolTo = AppUtils.getPart(currencyPair, 1);
			if (symbolTo.equals(symbolFrom)) {
				continue;
			}
			quoteSymbols.add(symbolFrom + symbolTo);
		}
		return StockData.fetchQuotes((String[]) quoteSymbols.toArray(new String[0]), "");
	}
	// endregion - building the query list of quotes


	// region - dataline for conversion
	public static float getConversionRate(String fromCurrency, String toCurrency) {
		// Lookup order: the direct rate, then the inverse of the reverse rate, then a cross rate
		// through USD. For example, with only USD|EUR = 0.9 and USD|JPY = 150 stored, EUR to JPY
		// gives 150 / 0.9 ≈ 166.67. With only JPY|EUR = 0.006 stored, it gives 1 / 0.006 ≈ 166.67.
		// A result of 0 means no rate was found.
		String fromSymbol = AppUtils.getPart(fromCurrency, 0);
		String toSymbol = AppUtils.getPart(toCurrency, 0);

		float rate = getRatioValue(fromSymbol + "|" + toSymbol);

		if (rate == 0f) {
			rate = getRatioValue(toSymbol + "|" + fromSymbol);
			if (rate != 0f) {
				rate = 1f / rate;
			}
		}
		if (rate == 0f) {
			float result1 = getRatioValue("USD" + "|" + fromSymbol);
			float result2 = getRatioValue("USD" + "|" + toSymbol);
			if (!(result1 == 0f) && !(result2 == 0f)) {
				rate = result2 / result1;
			}
		}
		return rate;
	}

	public static long getConversionTime(String fromCurrency, String toCurrency) {
		String currencyFrom = AppUtils.getPart(fromCurrency, 0);
		String currencyTo = AppUtils.getPart(toCurrency, 0);

		// Follows the same order as getConversionRate. In the USD cross case it returns the
		// USD|from time, provided both USD rows have one.
		long time = getRatioTimeValue(currencyFrom + "|" + currencyTo);

		if (time == 0f) {
			time = getRatioTimeValue(currencyTo + "|" + currencyFrom);
		}
		if (time == 0f) {
			long result1 = getRatioTimeValue("USD" + "|" + currencyFrom);
			long result2 = getRatioTimeValue("USD" + "|" + currencyTo);
			if (!(result1 == 0L) && !(result2 == 0L)) {
				time = result1;
			}
		}
		return time;
	}
	// endregion - dataline for conversion


	// region - updaters

	public static void updateRatesForPair(String fromCurrency, String toCurrency) {
		if (NetworkUtils.isOffline()) {
			return;
		}

		String from = AppUtils.getPart(fromCurrency, 0);
		String to = AppUtils.getPart(toCurrency, 0);

		globo.currencyTable.getNestedRecord(from).getString("source");
		globo.currencyTable.getNestedRecord(to).getString("source");

		float rateDir = 0f;
		float rateReverseFrom = 0f;
		float rateReverseTo = 0f;

		// BTC pairs are not fetched directly. A BTC side gets its USD rate from fetchIndexValue
		// instead of fetchLastPrice.
		if (!(from.equals("BTC")) && !(to.equals("BTC"))) {
			rateDir = StockData.fetchLastPrice(from + to);
		}
		if (!(from.equals("BTC"))) {
			rateReverseFrom = StockData.fetchLastPrice("USD" + from);
		}
		if (!(to.equals("BTC"))) {
			rateReverseTo = StockData.fetchLastPrice("USD" + to);
		}
		if ((from.equals("BTC"))) {
			rateReverseFrom = StockData.fetchIndexValue();
		}
		if ((to.equals("BTC"))) {
			rateReverseTo = StockData.fetchIndexValue();
		}

		// Only non-zero results are saved. Besides the direct pair, the USD|from and USD|to rows
		// give getConversionRate its cross-rate fallback.
		if (rateDir != 0f) {
			saveRate(from + "|" + to, rateDir);
		}
		if (rateReverseFrom != 0f) {
			saveRate("USD" + "|" + from, rateReverseFrom);
		}
		if (rateReverseTo != 0f) {
			saveRate("USD" + "|" + to, rateReverseTo);
		}
	}

	public static void refreshFavoriteRates() {
		if (NetworkUtils.isOffline()) {
			return;
		}
		// Offline, no favorites, or an empty quote batch all leave stored rates unchanged. Pairs
		// are de-duplicated so each is requested once.
		ArrayList items = DbHelper.queryList("select symbol_1,symbol_2 from list_fav");
		if (items.isEmpty()) {
			return;
		}
		RecordList quotesList;
		List yahooPairs = yahooPairsForFavorites(items);
		yahooPairs = MapListUtils.distinct(yahooPairs);
		quotesList = buildYahooQuery(yahooPairs);
		if (quotesList.isEmpty()) {
			return;
		}
		saveYahooQuotes(quotesList);
	}

	public static void refreshConvModeRates() {
		if (NetworkUtils.isOffline()) {
			return;
		}
		ArrayList items = DbHelper.queryList("select symbol from list_convm");
		if (items.isEmpty()) {
			return;
		}
		RecordList quotesList;
		// The base is the converter screen's static symbol, which loadPreferences restores.
		List yahooPairs = yahooPairsForConvert(items, ConverterFragment.selectedSymbol);
		yahooPairs = MapListUtils.distinct(yahooPairs);
		quotesList = buildYahooQuery(yahooPairs);
		if (quotesList.isEmpty()) {
			return;
		}
		saveYahooQuotes(quotesList);
	}

	public static void refreshExpenseRates() {
		if (NetworkUtils.isOffline()) {
			return;
		}
		ArrayList items = DbHelper.queryList("select symbol from list_expen");
		if (items.isEmpty()) {
			return;
		}
		RecordList quotesList;
		List yahooPairs = yahooPairsForExpense(items, ExpenseFragment.currentSymbol);
		yahooPairs = MapListUtils.distinct(yahooPairs);
		quotesList = buildYahooQuery(yahooPairs);
		if (quotesList.isEmpty()) {
			return;
		}
		saveYahooQuotes(quotesList);
	}

	public static void refreshRatioRates() {
		if (NetworkUtils.isOffline()) {
			return;
		}
		// The update time is stored before the ratio table is read, so it changes even when the
		// table is empty or no quotes come back.
		Prefs.putLong("db_ratio__yahoo_base__time_upd", DateUtil.now());
		Prefs.commitChanges();

		ArrayList items = DbHelper.queryList("select symbol from ratio");
		if (items.isEmpty()) {
			return;
		}
		String fromSymbol = "USD";
		String toSymbol = "USD";
		float ratio = 1f;
		saveRate(fromSymbol + "|" + toSymbol, ratio);

		RecordList quotesList;
		// These pairs are not de-duplicated; the ratio table already has one row per symbol.
		List yahooPairs = yahooPairsForRatios(items);
		quotesList = buildYahooQuery(yahooPairs);
		if (quotesList.isEmpty()) {
			return;
		}
		saveYahooQuotes(quotesList);
	}

	// endregion - updaters

	// region - handlers for received data + updaters
	public static void saveYahooQuotes(RecordList quotesList) {
		String symbol;
		String from;
		String to;
		Float value;
		if (quotesList == null) {
			return;
		}
		if (quotesList.isEmpty()) {
			return;
		}
		for (int i = 0; i <= quotesList.size() - 1; i++) {
			Record quote = quotesList.getRecord(i);

			symbol = quote.getString("Symbol");
			symbol = symbol.toUpperCase();

			// Symbols shorter than six characters cannot hold two codes and are skipped. Only the
			// first six characters are used: "eurusd" becomes EUR|USD.
			if (symbol.length() < 6) {
				continue;
			} // Symbol|Last Trade (Price Only)

			from = symbol.substring(0, 3);
			to = symbol.substring(3, 6);
			value = quote.getFloat("Last Trade (Price Only)");

			// Non-positive prices are skipped so a failed quote does not overwrite a stored rate.
			if (value <= 0) {
				continue;
			}
			saveRate(from + "|" + to, value);
		}
	}

	public static void saveRate(String symbol, Float value) {
		String fromSymbol = AppUtils.getPart(symbol, 0);
		String toSymbol = AppUtils.getPart(symbol, 1);
		// A same-code pair is never stored; getRatioValue answers 1 for it without the database.
		if (fromSymbol.equals(toSymbol)) {
			return;
		}
		Long now = DateUtil.now();
		// Upserts by the exact symbol string and stamps the row with the current time.
		Boolean rowExists = DbHelper.hasRows("select * from ratio where symbol='" + symbol.replace("'", "''") + "' ");

		if (rowExists) {
			String updateQuery = "UPDATE 'ratio' SET ratio='" + value.toString() + "' ,time_upd='" + now + "'  WHERE symbol='" + symbol.replace("'", "''") + "'  ";
			DbHelper.execSql(updateQuery);
		}

		if (!rowExists) {
			String insertQuery = "INSERT INTO 'ratio' (symbol, ratio,  time_upd )  VALUES (";
			insertQuery += DbHelper.toSqlList(symbol, value, now);
			insertQuery += ")";
			DbHelper.execSql(insertQuery);
		}
	}
	// endregion - handlers for received data + updaters


	public static float getRatioValue(String symbol) {
		String from = AppUtils.getPart(symbol, 0);
		String to = AppUtils.getPart(symbol, 1);

		// A currency against itself is 1. Other pairs come from the ratio table, where 0 is
		// treated by callers as no rate.
		if (from.equals(to)) {
			return 1f;
		}

		String selectColumn = "ratio";
		String tableName = "ratio";
		String filterColumn = "symbol";
		String filterValue = symbol;
		return DbHelper.findFloat(selectColumn, tableName, filterColumn, filterValue);
	}

	public static Long getRatioTimeValue(String symbol) {
		String from = AppUtils.getPart(symbol, 0);
		String to = AppUtils.getPart(symbol, 1);

		// A same-code pair reports the current time, so it always looks freshly updated.
		if (from.equals(to)) {
			return DateUtil.now();
		}

		String query = "select time_upd from ratio where symbol='" + symbol.replace("'", "''") + "'";
		String valueColumn = "time_upd";
		return DbHelper.findLong(query, valueColumn);
	}

}
