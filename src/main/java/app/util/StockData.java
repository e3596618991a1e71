package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.AppContext;
import model.Record;
import model.RecordList;

/**
 * Client of the quote server at RemoteConfig.serverUrl. A pair is two codes joined, e.g. "EURUSD":
 * its price is the units of the second currency that one unit of the first buys.
 */
public abstract class StockData {
    static final int CONNECT_TIMEOUT = 10000;
    static final int READ_TIMEOUT = 15000;

    static String url(String path) {
        String base = RemoteConfig.serverUrl;
        // The slash is added only when it is missing: "base" and "base/" both give "base/quotes".
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * One row {"Symbol", "Last Trade (Price Only)"} per pair the server knows; empty when the fetch
     * fails. params, when not empty, is added to the query string.
     */
    public static RecordList fetchQuotes(String[] pairs, String params) {
        RecordList result = new RecordList();
        // With no pairs, no request is made.
        if (pairs.length == 0) {
            return result;
        }
        // Pairs and params go into the URL exactly as given.
        String text = NetworkUtils.fetchText(url("quotes?s=" + String.join(",", pairs) + (params.isEmpty() ? "" : "&" + params)), CONNECT_TIMEOUT, READ_TIMEOUT);
        // CSV, header first: Symbol,Last Trade (Price Only)
        String[] lines = text.split("\n");
        String[] header = lines[0].split(",");
        for (int i = 1; i < lines.length; i++) {
            String[] cells = lines[i].split(",");
            // A row whose cell count differs from the header's is skipped, so a cell with a comma
            // in it drops its row.
            if (cells.length != header.length) {
                continue;
            }
            Record row = new Record();
            for (int k = 0; k < header.length; k++) {
                row.put(header[k].trim(), cells[k].trim());
            }
            // Rows lacking either column are left out.
            if (row.hasKey("Symbol") && row.hasKey("Last Trade (Price Only)")) {
                result.add(row);
            }
        }
        return result;
    }

    /** Price of one pair, e.g. "EURUSD"; 0 when the fetch fails. */
    public static float fetchLastPrice(String pair) {
        RecordList quotes = fetchQuotes(new String[]{pair}, "");
        for (int i = 0; i < quotes.size(); i++) {
            // Symbols match without regard to case. A pair the server leaves out gives 0.
            if (pair.equalsIgnoreCase(quotes.getRecord(i).getString("Symbol"))) {
                return quotes.getRecord(i).getFloat("Last Trade (Price Only)");
            }
        }
        return 0f;
    }

    /** BTC per USD; 0 when the fetch fails. */
    public static float fetchIndexValue() {
        String text = NetworkUtils.fetchText(url("index"), CONNECT_TIMEOUT, READ_TIMEOUT);
        try {
            // Text that is not a plain number gives 0.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Chart of a pair over a period ("1d", "5d", "3M", "6M", "1Y"). "net" downloads it into the
     * cache folder and keeps it there, "load" reads that copy; null when there is none.
     */
    public static Bitmap fetchChart(String pair, String period, String mode) {
        // One cache file per pair and period, such as chart_EURUSD_1d.png. "net" overwrites it.
        File file = new File(FileUtils.resolveDir("app_cache:", AppContext.CacheInfo.folder, "chart_" + pair + "_" + period + ".png"));
        // A failed download returns null even when an older copy is cached.
        if (mode.equals("net") && !NetworkUtils.downloadFile(url("chart?s=" + pair + "&p=" + period), file, CONNECT_TIMEOUT, READ_TIMEOUT)) {
            return null;
        }
        // Any mode other than "net" only reads the cached copy.
        if (!file.isFile()) {
            return null;
        }
        // null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
