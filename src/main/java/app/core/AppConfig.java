package app.core;

import android.content.Context;

import app.AppContext;

public abstract class AppConfig {

	public static void setConstants(Context context) {


		// region - Config Ads
		AppContext.AdInfo.privacyUrl = "http://zentrio.example/privacy-policy-for-apps/pp-currency-converter-dx/";
		// Ad identifiers here are placeholder text that must be replaced before ads can load.
		AppContext.AdInfo.appId = "YOUR_ADMOB_APP_ID";
		AppContext.AdInfo.bannerUnit = "YOUR_BANNER_AD_UNIT_ID";
		AppContext.AdInfo.interstitialUnit = "YOUR_BANNER_AD_UNIT_ID";
		AppContext.AdInfo.rewardedUnit = "YOUR_REWARDED_AD_UNIT_ID";

		// endregion - Config Ads

		// region - Config Store

		AppContext.StoreInfo.store = "gplay";
		// endregion - Config Store

		// region - Config Rate
		AppContext.rateConfig.minLaunches = 5;
		AppContext.rateConfig.daysToPrompt = 3;
		AppContext.rateConfig.daysBetweenPrompts = 3;
		// endregion - Config Rate

		// region - Config Keys
		AppContext.keys.adUnlockKey = "ads__unlock";
		// endregion - Config Keys

		// region - Config Info
		AppContext.BuildInfo.buildDate = "2025-02-14  01:05:57";
		// endregion - Config Info

		// region - Config Db
		AppContext.DbInfo.fileName = "app.db";
		// The database path depends on the file name, so the name must be set first.
		AppContext.DbInfo.path = AppContext.context.getDatabasePath(AppContext.DbInfo.fileName).getAbsolutePath();
		// endregion - Config Db



		// region - Config Caches

		AppContext.CacheInfo.folder = "cache-image";

		// endregion - Config Caches


		// region - Config Tokens

		AppContext.Tokens.salt = 1049484118;

		// endregion - Config Tokens


	}


}
