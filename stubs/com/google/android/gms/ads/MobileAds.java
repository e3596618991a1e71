// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK is not served here).
// Initialization has no adapters to start: it reports the SDK's own entry as ready, on the main
// thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final long start = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            final int latency = (int) (System.currentTimeMillis() - start);
            AdapterStatus status = new AdapterStatus() {
                @Override
                public AdapterStatus.State getInitializationState() {
                    return AdapterStatus.State.READY;
                }

                @Override
                public String getDescription() {
                    return "stand-in: no ad server here";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            final Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), status);
            if (listener != null) {
                listener.onInitializationComplete(() -> map);
            }
        });
    }
}
