/*
 * Looks up string resources by id or by name, and maps the device locale to a language code. Names
 * resolved by getStringByName stay in stringCache until clearStringCache is called. Resources and
 * the package name are read from AppContext.context when the class loads.
 */
package app.util;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;

import model.Record;
import model.RecordList;

import app.AppContext;

public abstract class StringResources {
    /**
     * Both fields are read when the class initialises, so AppContext.context must be set before
     * this class is first used.
     */
    private static final Resources resources = AppContext.context.getResources();
    private static final String packageName = AppContext.context.getPackageName();
    public static Record currentRow = null;
    public static Record currentMap = null;
    public static RecordList currentTable = null;
    public static String[] stringArray = null;
    public static final HashMap stringCache = new HashMap();
    public static final HashMap colorCache = new HashMap();
    public static void clearStringCache() {
        stringCache.clear();
    }
    public static String getString(int resId) {
        // An id of 0 gives "" instead of going to the resource lookup.
        if (resId == 0) {
            return "";
        }
        return AppContext.context.getString(resId);
    }
    public static String getStringByName(String name) {
        if (stringCache.containsKey(name)) {
            return (String) stringCache.get(name);
        }
        final int resId = resources.getIdentifier(name, "string", packageName);
        // An unknown name gives "-loc-" and is not cached, so each later call repeats the lookup.
        if (resId == 0) {
            return "-loc-";
        }
        String value = AppContext.context.getString(resId);
        stringCache.put(name, value);
        return value;
    }

    /**
     * Chinese maps to "zh-rCN" for CN, "zh-rTW" for TW and "zh_TW" for any other country; any
     * German or English locale becomes "de" or "en". For example, zh_HK gives "zh_TW" and en_GB
     * gives "en". Other languages return their bare language code.
     */
    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        String languageCode = language;
        if (language.equals("zh")) {
            languageCode = "zh_TW";
        }
        if (language.equals("zh") && countryCode.equals("CN")) {
            languageCode = "zh-rCN";
        }
        if (language.equals("zh") && countryCode.equals("TW")) {
            languageCode = "zh-rTW";
        }
        if (languageCode.startsWith("de")) {
            languageCode = "de";
        }
        if (languageCode.startsWith("en")) {
            languageCode = "en";
        }
        return languageCode;
    }
}
