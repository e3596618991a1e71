package app.util;

import C0.g_2;

import R1.c_2;
import R1.d_2;
import R1.f_2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppContext;

/**
 * Holds shared ad state in statics; the last interstitial to load replaces any earlier one.
 */
public abstract class AdManager {
    public static P0.a_2 interstitialAd = null;

    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    private static c_2 consentInfo;

    /**
     * Only codes starting with "ad-" are checked; any other input returns outputMsg unchanged. A
     * valid code sets both ad flags and persists the unlock immediately.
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
     * Width is converted from pixels to density-independent units. Example: 1080 px at density
     * 2.75 gives 392. A container not yet laid out reports width 0, so the window width is used
     * instead.
     */
    public static C0.h_2 computeAdSize(Activity activity, C0.i_2 anAdView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.view.WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float adWidthPixels = ((FrameLayout) anAdView.getParent()).getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
            float density = activity.getResources().getDisplayMetrics().density;
            int adWidth = (int) (adWidthPixels / density);
            return C0.h_2.a(activity, adWidth);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return C0.h_2.a(activity, adWidth);
    }

    public static void useTestAds(Activity activity) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        if (AppContext.appFlags.testMode) {
            AppContext.AdInfo.bannerUnit = "ca-app-pub-3940256099942544/6300978111";
            AppContext.adIds.secondaryBannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
            AppContext.AdInfo.interstitialUnit = "ca-app-pub-3940256099942544/1033173712";
        }
    }

    /**
     * getAndSet makes ad initialization happen at most once, even if the consent callback and
     * initConsent both reach this point.
     */
    private static void startAdsOnce(Activity activity, C0.i_2 anAdView) {
        if (initStarted.getAndSet(true)) {
            return;
        }
        int consentStatus = consentInfo.c();
        if (consentStatus == 2) {
            AppContext.adIds.adsReady = true;
        }
        if (consentStatus == 3) {
            AppContext.adIds.adsReady = true;
        }
        // Initialization runs off the calling thread; the banner and interstitial load inside the
        // initialize callback.
        new Thread(() -> initMobileAds(activity, anAdView)).start();
    }

    private static void initMobileAds(Activity activity, C0.i_2 anAdView) {
        MobileAds.initialize(activity, (I0.b_2 initializationStatus) -> {
            Map<String, I0.a_2> statusMap = initializationStatus.a();
            for (String adapterClass : statusMap.keySet()) {
                I0.a_2 status = statusMap.get(adapterClass);
                Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.a()));
            }
            setupBanner(activity, anAdView);
            loadInterstitial(activity);
        });
    }

    private static void onConsentResult(Activity activity, C0.i_2 anAdView, R1.e_2 formError) {
        if (formError != null) {
            Log.w("aerror", String.format("%s: %s", formError.a(), formError.b()));
        }
        if (consentInfo.b()) {
            startAdsOnce(activity, anAdView);
        }
    }

    private static void requestConsentInfo(Activity activity, C0.i_2 anAdView) {
        f_2.b(activity, (formError) -> onConsentResult(activity, anAdView, formError));
    }

    private static void logFormError(R1.e_2 formError) {
        Log.w("aerror", String.format("%s: %s", formError.a(), formError.b()));
    }

    public static void loadBanner(Activity activity, C0.i_2 anAdView) {
        boolean removeAds = AppContext.appFlags.adsUnlocked || AppContext.appFlags.adsRemoved;
        if (!removeAds) {
            initConsent(activity, anAdView);
            return;
        }
        anAdView.c();
        anAdView.setVisibility(View.GONE);
    }

    /**
     * A load failure clears interstitialAd, so showInterstitial then does nothing.
     */
    public static void loadInterstitial(Activity activity) {
        g_2 adRequest = new g_2.a_2().g();
        P0.a_2.b(activity, AppContext.AdInfo.interstitialUnit, adRequest, new P0.b_2() {
            @Override
            public void a(C0.m_2 loadAdError) {
                Log.i("TAG", loadAdError.c());
                interstitialAd = null;
            }

            @Override
            public void b(Object interstitialAd) {
                onAdLoaded((P0.a_2) interstitialAd);
            }

            public void onAdLoaded(P0.a_2 ad) {
                interstitialAd = ad;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }

    public static void showInterstitial(Activity activity) {
        showAd(activity, interstitialAd);
    }

    public static void showAd(Activity activity, P0.a_2 ad) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        if (ad != null) {
            try {
                ad.e(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the ad only when the counter is 0 or below, otherwise counts down by one. The counter
     * is never reset here, so once it reaches 0 every later call shows the ad.
     */
    public static void showAdWithFrequency(Activity activity) {
        boolean shouldShowAd = AppContext.adIds.interstitialCounter <= 0;
        switch (shouldShowAd + "") {
            case "true":
                showInterstitial(activity);
                return;
        }
        AppContext.adIds.interstitialCounter -= 1;
    }

    /**
     * Consent may already be satisfied from an earlier session, so ads can start right away,
     * before the update callback runs.
     */
    public static void initConsent(Activity activity, C0.i_2 anAdView) {
        d_2 params = new d_2.a_2().a();
        consentInfo = f_2.a(activity);
        consentInfo.a(activity, params,
                () -> {
                    requestConsentInfo(activity, anAdView);
                },
                (formError) -> {
                    logFormError(formError);
                }
        );
        if (consentInfo.b()) {
            startAdsOnce(activity, anAdView);
        }
    }

    public static void setupBanner(Activity activity, C0.i_2 anAdView) {
        if (AppContext.appFlags.adsRemoved) {
            return;
        }
        switch ((anAdView == null) + "") {
            case "true":
                return;
        }
        // Fills the unit id only when it is null or empty, so an id set in the layout is kept.
        if (anAdView.getAdUnitId() == null) {
            anAdView.setAdUnitId(AppContext.AdInfo.bannerUnit);
        }
        if (anAdView.getAdUnitId().isEmpty()) {
            anAdView.setAdUnitId(AppContext.AdInfo.bannerUnit);
        }
        if (anAdView.getAdSize() == null) {
            anAdView.setAdSize(computeAdSize(activity, anAdView));
        }
        anAdView.b(new g_2.a_2().g());
    }
}
