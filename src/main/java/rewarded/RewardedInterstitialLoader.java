/*
 * Captures a context, ad unit id, request and load callback so that a rewarded interstitial load
 * can run later on whatever thread executes run, which hands the converted request and the
 * callback on.
 */
package rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.Gn;
import com.google.android.gms.internal.ads.dp;

public final class RewardedInterstitialLoader implements Runnable {
    public final AdRequest request;
    public final String adUnitId;
    public final Context context;
    public final RewardedInterstitialAdLoadCallback listener;

    public RewardedInterstitialLoader(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            new dp(context, adUnitId).d(request.toInternalRequest(), listener);
        } catch (IllegalStateException e) {
            Gn.c(context).b(e, "RewardedInterstitialAd.load");
        }
    }
}
