// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The ads component that AdsComponentProvider builds: it holds the values read from the providers,
// in the order they are passed.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.AN;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.Gf;
import com.google.android.gms.internal.ads.K60;
import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.tk0;

import java.util.concurrent.ScheduledExecutorService;

public final class AdsComponent {
    public final fu adsRequest;
    public final Context context;
    public final E9 signal;
    public final g70 config;
    public final tk0 bridge;
    public final ScheduledExecutorService executor;
    public final AN settings;
    public final da0 adsSettings;
    public final VersionInfoParcel versionInfo;
    public final Gf signals;
    public final K60 clock;
    public final DateFormatter dateFormatter;
    public final GmsBridge gmsBridge;

    public AdsComponent(fu adsRequest, Context context, E9 signal, g70 config, tk0 bridge,
            ScheduledExecutorService executor, AN settings, da0 adsSettings, VersionInfoParcel versionInfo,
            Gf signals, K60 clock, DateFormatter dateFormatter, GmsBridge gmsBridge) {
        this.adsRequest = adsRequest;
        this.context = context;
        this.signal = signal;
        this.config = config;
        this.bridge = bridge;
        this.executor = executor;
        this.settings = settings;
        this.adsSettings = adsSettings;
        this.versionInfo = versionInfo;
        this.signals = signals;
        this.clock = clock;
        this.dateFormatter = dateFormatter;
        this.gmsBridge = gmsBridge;
    }
}
