// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoadCallback (the SDK is not served here).
// The base of the load callbacks of full-screen ads; the stand-in loaders call it on the main thread.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
