package promo;

import java.util.Locale;

import model.RecordList;

import app.util.AssetUtils;
import app.util.CsvTable;
import app.util.StringResources;

public abstract class PromoLoader {

	/**
	 * Reads the CSV for the current language, falling back to English, splits fields on semicolons
	 * and orders rows by the "sort" column.
	 */
	public static RecordList loadPromoList() {
		final String table = AssetUtils.readAssetOrDefault("promo/promo_" + StringResources.getLanguageCode() + ".csv", "promo/promo_en.csv");
		final RecordList records = CsvTable.parseTable(table, ";");
		// A missing file or one holding only the header gives no table: the list is empty.
		if (records == null) {
			return new RecordList();
		}
		return CsvTable.sortByColumn(records, "sort", Locale.getDefault());
	}
}
