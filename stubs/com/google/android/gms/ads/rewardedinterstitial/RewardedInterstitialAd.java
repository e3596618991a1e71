// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
// (the SDK is not served here). There is no ad server here, so no such ad is ever loaded; the type
// only names what a RewardedInterstitialAdLoadCallback would receive.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}
