package app.util;

import com.jaldalia.currenco.R;

import app.AppContext;

/**
 * Where the quote server is: the base URL is the pref "rates__server_url", its default the string
 * resource rates_server_url (the quote-server stand-in on this machine). globo calls initConfig at
 * start; call it again after changing the pref.
 */
public abstract class RemoteConfig {
    /**
     * null until initConfig runs, and StockData.url reads it on every request.
     */
    public static String serverUrl;
    public static String keyHeader;

    public static void initConfig() {
        serverUrl = Prefs.getString("rates__server_url", AppContext.context.getString(R.string.rates_server_url));
        // keyHeader has no pref override; it always comes from the resource.
        keyHeader = AppContext.context.getString(R.string.rates_key_header);
    }

    public static String readKeyHeader() {
        return keyHeader;
    }
}
