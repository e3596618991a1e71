/*
 * Builds an AdsComponent from twelve stored providers plus one static call. Each call to c() asks
 * every stored provider for its value, casts it to the expected type and passes all thirteen
 * values to the AdsComponent constructor in the order they were fetched. Three providers are cast
 * to concrete provider types and read through those types' own methods instead of the interface's
 * c(), so they must be instances of those types. A new component is constructed on every call.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.AN;
import com.google.android.gms.internal.ads.Bu;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.Gf;
import com.google.android.gms.internal.ads.Hf;
import com.google.android.gms.internal.ads.Iy0;
import com.google.android.gms.internal.ads.K60;
import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.g80;
import com.google.android.gms.internal.ads.nu;
import com.google.android.gms.internal.ads.ry0;
import com.google.android.gms.internal.ads.tk0;

import java.util.concurrent.ScheduledExecutorService;

public final class AdsComponentProvider implements ry0 {
    private final Iy0 adsRequestProvider;
    private final Iy0 contextProvider;
    private final Iy0 signalProvider;
    private final Iy0 configProvider;
    private final Iy0 executorProvider;
    private final Iy0 settingsProvider;
    private final Iy0 adsSettingsProvider;
    private final Iy0 versionInfoProvider;
    private final Iy0 signalsProvider;
    private final Iy0 clockProvider;
    private final Iy0 dateFormatterProvider;
    private final Iy0 gmsBridgeProvider;

    // The fifth provider is accepted but not kept.
    public AdsComponentProvider(Iy0 adsRequestProvider, Iy0 contextProvider, Iy0 signalProvider,
            Iy0 configProvider, Iy0 ignoredProvider, Iy0 executorProvider, Iy0 settingsProvider,
            Iy0 adsSettingsProvider, Iy0 versionInfoProvider, Iy0 signalsProvider, Iy0 clockProvider,
            Iy0 dateFormatterProvider, Iy0 gmsBridgeProvider) {
        // Providers are stored without null checks; a null one fails only when c() reads it.
        this.adsRequestProvider = adsRequestProvider;
        this.contextProvider = contextProvider;
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.adsSettingsProvider = adsSettingsProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.signalsProvider = signalsProvider;
        this.clockProvider = clockProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.gmsBridgeProvider = gmsBridgeProvider;
    }

    @Override
    public final Object c() {

        // A ClassCastException here or at any later cast means a provider was passed in the wrong
        // constructor slot.
        fu adsRequest = (fu) adsRequestProvider.c();

        // contextProvider is cast to nu and read through a(), not c(), so it must be an nu
        // instance.
        Context context = ((nu) contextProvider).a();

        E9 signal = (E9) signalProvider.c();

        g70 config = (g70) configProvider.c();

        // This value comes from a static call on g80 rather than an injected provider, so it
        // cannot be replaced through the constructor.
        tk0 bridge = g80.b();

        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.c();

        AN settings = (AN) this.settingsProvider.c();

        da0 adsSettings = (da0) this.adsSettingsProvider.c();

        // Like contextProvider, versionInfoProvider must be a Bu, since it is read through Bu's
        // a().
        VersionInfoParcel versionInfo = ((Bu) versionInfoProvider).a();

        // signalsProvider must be an Hf; its c() is called on that type and returns a Gf without a
        // cast.
        Gf signals = ((Hf) signalsProvider).c();

        K60 clock = (K60) clockProvider.c();

        // The value from dateFormatterProvider is cast to DateFormatter, so that provider must
        // yield one.
        DateFormatter dateFormatter = (DateFormatter) this.dateFormatterProvider.c();

        GmsBridge gmsBridge = (GmsBridge) gmsBridgeProvider.c();

        // Argument positions must match the AdsComponent constructor, which takes the bridge
        // fifth, between config and executor.
        return new AdsComponent(adsRequest, context, signal, config, bridge, executor, settings, adsSettings, versionInfo, signals, clock, dateFormatter, gmsBridge);
    }
}
