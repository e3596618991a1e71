// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK is not served here).
// A plain placeholder: once an ad is loaded it shows the label "Ad" at the banner's size ("Ad
// (paused)" while paused); it fetches nothing. pause/resume/destroy follow the host activity as
// the SDK's banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private boolean paused;
    private boolean destroyed;
    private TextView label;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * This can be set more than once here, unlike in the SDK.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Shows the placeholder banner; a destroyed view loads nothing. */
    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        if (label == null) {
            label = new TextView(getContext());
            label.setText(paused ? "Ad (paused)" : "Ad");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            // Without a size this falls back to wrap_content, whereas the SDK's loadAd throws
            // without a size and unit id.
            int height = adSize != null ? (int) (adSize.getHeight() * density) : LayoutParams.WRAP_CONTENT;
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public void pause() {
        paused = true;
        if (label != null) {
            label.setText("Ad (paused)");
        }
    }

    public void resume() {
        paused = false;
        if (label != null) {
            label.setText("Ad");
        }
    }

    /** Removes the placeholder; the view loads nothing afterwards. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
        label = null;
    }
}
