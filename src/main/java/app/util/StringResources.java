package app.util;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;

import model.Record;
import model.RecordList;

import app.AppContext;

public abstract class StringResources {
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
    public static String getString(int n) {
        if (n == 0) {
            return "";
        }
        return AppContext.context.getString(n);
    }
    public static String getStringByName(String identifier) {
        if (stringCache.containsKey(identifier)) {
            return (String) stringCache.get(identifier);
        }
        final int identifier2 = resources.getIdentifier(identifier, "string", packageName);
        if (identifier2 == 0) {
            return "-loc-";
        }
        String str = AppContext.context.getString(identifier2);
        stringCache.put(identifier, str);
        return str;
    }

    public static String getLanguageCode() {
        String s = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        String languageCode = s;
        if (s.equals("zh")) {
            languageCode = "zh_TW";
        }
        if (s.equals("zh") && countryCode.equals("CN")) {
            languageCode = "zh-rCN";
        }
        if (s.equals("zh") && countryCode.equals("TW")) {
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
