/*
 * Application class that runs once per process before any activity, keeping app-wide state in
 * static fields that activities such as acti_alpha read and write directly. attachBaseContext
 * installs MultiDex before onCreate, so classes in secondary dex files can load. onCreate sets
 * AppContext.context first, because Prefs.initPrefs and later setup read it. The database is
 * copied from the empty asset only when none exists, the currency list is loaded, and then the
 * database is reopened before RatioDb is initialised.
 */
package com.jaldalia.currenco.classes;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import app.AppContext;

import app.core.AppConfig;
import app.core.AppUtils;
import app.core.AppSettings;
import app.core.RatioDb;

import app.util.AppRater;
import app.util.DbHelper;
import app.util.Prefs;
import app.util.RemoteConfig;
import app.util.StringResources;
import app.util.ThemeManager;

import model.Record;

public class globo extends Application {
	
	public static int currentTab = 1; //currently shown tab, updated while swiping
	public static int decimalDigits = 2;
	
	public static boolean isWideScreen;
	public static float screenDensity;
	public static float screenInches;
	
	public static int debugLevel;
	
	/**
	 * Currencies of assets/currency, keyed "CODE|land" and "CODE"; filled by AppUtils.loadCurrencyList.
	 */
	public static Record currencyList = new Record();
	public static Record currencyTable = new Record();
	
	public static int launchCount;
	
	public static boolean spaceSeparator = true;
	
	public static Record cacheStore = new Record();
    public static Record sessionStore = new Record();
	
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		
		AppContext.context = this;
		
		AppContext.LimitConfig.unset = -1049484118;
		
		
		AppConfig.setConstants(this);
		
		
		AppUtils.startTimer("boot-time");
		
		
		//preferences
		Prefs.initPrefs(AppContext.context);
		
		
		//theme of the hosted component library
		ThemeManager.loadTheme();
		
		
		if (!DbHelper.databaseExists()) {
			DbHelper.openDatabase();
			DbHelper.copyAsset("app_empty.db");
		}
		
		
		AppUtils.loadCurrencyList();
		
		
		DbHelper.reopen();
		RatioDb.initDatabase();
		
		
		//initialize string resources
		StringResources.clearStringCache();
		
		
		//App Rater
		AppRater.recordLaunch(AppContext.context);
		
		
		AppSettings.loadPreferences();
		
		
		RemoteConfig.initConfig();
	}
	
	
}
