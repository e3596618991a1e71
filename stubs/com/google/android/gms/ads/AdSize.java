// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is not served here).
// Sizes are in density-independent pixels, as in the SDK.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A banner as wide as asked: 50 dp high on phone widths, 90 dp from the leaderboard width
     * (728 dp) up.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is unused here, unlike the SDK's screen-based height.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
