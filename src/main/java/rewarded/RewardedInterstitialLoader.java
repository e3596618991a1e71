package rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.Gn;
import com.google.android.gms.internal.ads.dp;

public final class RewardedInterstitialLoader implements Runnable {
    public final AdRequest callback;
    public final String adUnitId;
    public final Context context;
    public final RewardedInterstitialAdLoadCallback listener;

    public RewardedInterstitialLoader(Context context, String str, AdRequest request, RewardedInterstitialAdLoadCallback listener) {
        this.context = context;
        this.adUnitId = str;
        this.callback = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.adUnitId;
        AdRequest request = this.callback;
        RewardedInterstitialAdLoadCallback listener = this.listener;
        // Only IllegalStateException is caught. It is reported under the tag
        // "RewardedInterstitialAd.load" rather than thrown out of run(). Any other exception still
        // propagates to whoever runs this.
        try {
            new dp(context, str).d(request.toInternalRequest(), listener);
        } catch (IllegalStateException e) {
            Gn.c(context).b(e, "RewardedInterstitialAd.load");
        }
    }
}
