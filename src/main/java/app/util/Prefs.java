/*
 * Keeps one default SharedPreferences and one shared editor in static fields. initPrefs or
 * initFromActivity must run first. The getters read prefs, while the putters only stage changes on
 * the shared editor. Those changes reach storage when applyChanges (asynchronous) or commitChanges
 * (synchronous) is called.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * SharedPreferences helper with public typed get/put operations.
 */
public abstract class Prefs
{
    /**
     * Read from "app__first_use" when prefs are set up, defaulting to true.
     */
    public static boolean firstUse = true;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void applyChanges()
    {
        editor.apply();
    }
    
    public static void commitChanges()
    {
        editor.commit();
    }
    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key,defaultValue);
    }
    public static float getFloat(String key, float defaultValue)
    {
        return prefs.getFloat(key,defaultValue);
    }
    public static int getInt(String key, int defaultValue)
    {
        return prefs.getInt(key,defaultValue);
    }
    
    /**
     * A missing key passes "0", not defaultValue, to parseIntOr, which gets defaultValue as its
     * fallback.
     */
    public static int getIntFromString(String key, int defaultValue)
    {
        String str = getString(key,"0");
        return ValueUtils.parseIntOr(str, defaultValue);
    }
    
    public static long getLong(String key, long defaultValue)
    {
        return prefs.getLong(key,defaultValue);
    }
    public static String getString(String key, String defaultValue)
    {
        return prefs.getString(key,defaultValue);
    }
    
    public static SharedPreferences initFromActivity(Activity activity)
    {
        // Uses the application context, which outlives the activity.
        Context appContext = activity.getApplicationContext();
        initPrefs(appContext);
        return prefs;
    }

    public static SharedPreferences initPrefs(Context context)
    {
        // Sets up only once; later calls with another context return the existing instance.
        if(prefs == null || editor == null)
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            firstUse = prefs.getBoolean("app__first_use",true);
        }
        return prefs;
    }
    
    public static void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key,value);
    }
    public static void putFloat(String key, float value)
    {
        editor.putFloat(key,value);
    }
    public static void putInt(String key, int value)
    {
        editor.putInt(key,value);
    }
    public static void putLong(String key, long value)
    {
        editor.putLong(key,value);
    }
    public static void putString(String key, String value)
    {
        editor.putString(key,value);
    }
}
