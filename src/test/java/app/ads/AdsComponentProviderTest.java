/*
 * Checks that AdsComponentProvider builds a new component from its thirteen providers on each
 * call, and that AdsLoadCallback passes a result and a failure message on to its listener.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.*;

import org.junit.Test;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AdsComponentProviderTest {

    @Test
    public void buildsItsComponentFromItsProviders() {
        fu request = new fu();
        // A Context with no base; only its identity is compared.
        Context context = new ContextWrapper(null);
        E9 signal = new E9();
        g70 config = new g70();
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        AN settings = new AN();
        da0 adsSettings = new da0();
        VersionInfoParcel version = new VersionInfoParcel();
        Gf signals = new Gf();
        K60 clock = new K60();
        DateFormatter formatter = new DateFormatter();
        GmsBridge bridge = new GmsBridge();
        // This provider throws if called, so the test fails if building the component reads the
        // fifth provider.
        Iy0 unused = () -> { throw new AssertionError("the fifth provider is not read"); };

        AdsComponentProvider provider = new AdsComponentProvider(() -> request, new nu(context), () -> signal,
                () -> config, unused, () -> executor, () -> settings, () -> adsSettings, new Bu(version),
                new Hf(signals), () -> clock, () -> formatter, () -> bridge);
        AdsComponent c = (AdsComponent) provider.c();

        // Each call builds a new component instead of returning a cached one.
        assertNotSame(c, provider.c());
        assertSame(request, c.adsRequest);
        assertSame(context, c.context);
        assertSame(signal, c.signal);
        assertSame(config, c.config);
        // This field must be the same object that g80.b() returns, not one taken from the
        // providers.
        assertSame(g80.b(), c.bridge);
        assertSame(executor, c.executor);
        assertSame(settings, c.settings);
        assertSame(adsSettings, c.adsSettings);
        assertSame(version, c.versionInfo);
        assertSame(signals, c.signals);
        assertSame(clock, c.clock);
        assertSame(formatter, c.dateFormatter);
        assertSame(bridge, c.gmsBridge);
        // Stops the executor's thread so it does not outlive the test.
        executor.shutdown();
    }

    @Test
    public void loadCallbackForwardsSuccessAndFailure() {
        Object[] got = new Object[2];
        // The listener records what it receives: slot 0 for a result, slot 1 for a failure
        // message.
        AdsLoadCallback callback = new AdsLoadCallback(new pG() {
            @Override public void q1(AdLoadResult result) { got[0] = result; }
            @Override public void r1(String message) { got[1] = message; }
        });
        AdLoadResult result = new AdLoadResult();
        callback.c(result);
        // A failure reaches the listener as the exception's message, here "no fill".
        callback.a(new IllegalStateException("no fill"));
        assertSame(result, got[0]);
        assertEquals("no fill", got[1]);
    }
}
