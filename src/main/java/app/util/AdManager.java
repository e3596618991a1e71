/*
 * Controls banner and interstitial ads: a consent check comes first, then a one-time SDK start-up,
 * then the ad requests. loadBanner either removes the banner when a purchase flag is set, or calls
 * initConsent. The consent update, the form result and an immediate check can each reach
 * startAdsOnce, but an atomic flag lets only the first one start initMobileAds on a new thread.
 * The SDK's completion callback then runs setupBanner and loadInterstitial, and the loaded
 * interstitial waits in a shared static field for the show methods.
 */
package app.util;

import com.google.android.gms.ads.AdRequest;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppContext;

public abstract class AdManager {
    /**
     * Set by loadInterstitial's callback when an ad arrives, and reset to null on failure or by
     * clearInterstitial; null means nothing is ready to show.
     */
    public static InterstitialAd interstitialAd = null;

    /**
     * Keeps SDK start-up to one run per process, even though several consent paths call
     * startAdsOnce.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Assigned in initConsent and read by startAdsOnce and onConsentResult, so initConsent must
     * run before them.
     */
    private static ConsentInformation consentInfo;

    /**
     * Only codes starting with "ad-" are handled, and any other input returns outputMsg unchanged.
     * A code that AesUtil.isRecent accepts sets both removal flags and saves the unlock key at
     * once with a synchronous commit.
     */
    public static String handleAdCode(String inputCode, String outputMsg) {
        if (inputCode.startsWith("ad-")) {
            if (AesUtil.isRecent(inputCode)) {
                AppContext.appFlags.adsRemoved = true;
                AppContext.appFlags.adsUnlocked = true;
                Prefs.putBoolean(AppContext.keys.adUnlockKey, true);
                Prefs.commitChanges();
                outputMsg = "OK !";
            } else {
                outputMsg = "Invalid !";
            }
        }
        return outputMsg;
    }

    public static void clearInterstitial() {
        interstitialAd = null;
    }

    /**
     * Returns an anchored adaptive banner size for a width in dp. On API 30 and later the width
     * comes from the banner's parent, which must be a FrameLayout. If the parent is not laid out
     * yet and reports 0, the window width is used instead. Older versions use the display width.
     * Pixels are divided by density, so 1080 px at density 2.75 gives 392 dp.
     */
    public static AdSize computeAdSize(Activity activity, AdView adView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.view.WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float adWidthPixels = ((FrameLayout) adView.getParent()).getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
            float density = activity.getResources().getDisplayMetrics().density;
            int adWidth = (int) (adWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static void useTestAds(Activity activity) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        // In testMode the banner, secondary banner and interstitial unit ids are replaced with the
        // fixed ids below. setupBanner and loadInterstitial read these ids, so this must run
        // before those loads to affect them.
        if (AppContext.appFlags.testMode) {
            AppContext.AdInfo.bannerUnit = "ca-app-pub-3940256099942544/6300978111";
            AppContext.adIds.secondaryBannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
            AppContext.AdInfo.interstitialUnit = "ca-app-pub-3940256099942544/1033173712";
        }
    }

    private static void startAdsOnce(Activity activity, AdView adView) {
        // getAndSet returns the old value, so only the first caller sees false and goes on; every
        // later call returns at once.
        if (initStarted.getAndSet(true)) {
            return;
        }
        // Status values 2 and 3 both set adsReady; any other value leaves it as it was.
        int consentStatus = consentInfo.getConsentStatus();
        if (consentStatus == 2) {
            AppContext.adIds.adsReady = true;
        }
        if (consentStatus == 3) {
            AppContext.adIds.adsReady = true;
        }
        new Thread(() -> initMobileAds(activity, adView)).start();
    }

    private static void initMobileAds(Activity activity, AdView adView) {
        // Each adapter's status is logged first. The banner and the first interstitial are
        // requested only after initialization reports completion.
        MobileAds.initialize(activity, (InitializationStatus initializationStatus) -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.getLatency()));
            }
            setupBanner(activity, adView);
            loadInterstitial(activity);
        });
    }

    /**
     * A form error is only logged, so ads still start whenever consentInfo allows requests.
     */
    private static void onConsentResult(Activity activity, AdView adView, FormError formError) {
        if (formError != null) {
            Log.w("aerror", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (consentInfo.canRequestAds()) {
            startAdsOnce(activity, adView);
        }
    }

    private static void requestConsentInfo(Activity activity, AdView adView) {
        // The form appears only if the consent library finds it required; either way the callback
        // goes to onConsentResult.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (formError) -> onConsentResult(activity, adView, formError));
    }

    private static void logFormError(FormError formError) {
        Log.w("aerror", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * If either adsUnlocked or adsRemoved is set, the banner is destroyed and hidden and no
     * consent or SDK work is done.
     */
    public static void loadBanner(Activity activity, AdView adView) {
        boolean removeAds = AppContext.appFlags.adsUnlocked || AppContext.appFlags.adsRemoved;
        if (!removeAds) {
            initConsent(activity, adView);
            return;
        }
        adView.destroy();
        adView.setVisibility(View.GONE);
    }

    public static void loadInterstitial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so showing right after this call finds the previous ad or
        // null.
        InterstitialAd.load(activity, AppContext.AdInfo.interstitialUnit, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }

    public static void showInterstitial(Activity activity) {
        showAd(activity, interstitialAd);
    }

    /**
     * Does nothing when ads are removed or ad is null. An exception from show is printed and
     * swallowed, so the caller's flow continues.
     */
    public static void showAd(Activity activity, InterstitialAd ad) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        if (ad != null) {
            try {
                ad.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showAdWithFrequency(Activity activity) {
        boolean shouldShowAd = AppContext.adIds.interstitialCounter <= 0;
        // The boolean becomes the text "true" or "false", and only "true" matches the case. When
        // that happens the counter is left as it is. For example, a counter of 2 is lowered to 0
        // by the next two calls, and the third call shows the ad.
        switch (shouldShowAd + "") {
            case "true":
                showInterstitial(activity);
                return;
        }
        AppContext.adIds.interstitialCounter -= 1;
    }

    public static void initConsent(Activity activity, AdView adView) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        // The update is asynchronous. On success it leads to the form and onConsentResult; on
        // failure only the error is logged.
        consentInfo.requestConsentInfoUpdate(activity, params,
                () -> {
                    requestConsentInfo(activity, adView);
                },
                (formError) -> {
                    logFormError(formError);
                }
        );
        // Checked right away too, so consent stored from earlier runs can start ads without
        // waiting for the update. startAdsOnce stops the two paths from starting twice.
        if (consentInfo.canRequestAds()) {
            startAdsOnce(activity, adView);
        }
    }

    public static void setupBanner(Activity activity, AdView adView) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        switch ((adView == null) + "") {
            case "true":
                return;
        }
        // The unit id falls back to bannerUnit when it is unset or empty. A size is computed only
        // if the view has none, so ids and sizes set in the layout are kept.
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId(AppContext.AdInfo.bannerUnit);
        }
        if (adView.getAdUnitId().isEmpty()) {
            adView.setAdUnitId(AppContext.AdInfo.bannerUnit);
        }
        if (adView.getAdSize() == null) {
            adView.setAdSize(computeAdSize(activity, adView));
        }
        adView.loadAd(new AdRequest.Builder().build());
    }
}
