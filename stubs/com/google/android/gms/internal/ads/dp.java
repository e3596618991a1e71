// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The loader of a rewarded interstitial ad for one ad unit. An unset ad unit id is refused with an
// IllegalStateException; otherwise, as there is no ad server here, the load reports a LoadAdError
// "no ad server here" on the main thread.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class dp {
    private final Context context;
    private final String adUnitId;

    public dp(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final void d(AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set before the ad is loaded.");
        }
        new Handler(context.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noAdServer()));
    }
}
