/*
 * Covers two paths of Play services telemetry. The first builds the client through ClientBuilder,
 * binds its proxy to an in-process Binder and checks that logTelemetry reaches onTransact with the
 * data intact. The second sends a log through TelemetryClient where no Play services host exists
 * and expects the task to fail.
 */
package telemetry;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {

    /** The service side of the binder: keeps the telemetry each one-way call carries. */
    static class Service extends Binder {
        int code;
        TelemetryData received;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            // enforceInterface throws SecurityException unless the parcel starts with the proxy's
            // interface token, so a wrong token fails the test.
            data.enforceInterface(TelemetryServiceProxy.DESCRIPTOR);
            // A leading int of 0 marks a null parcelable, and any other value means a
            // TelemetryData follows.
            received = data.readInt() == 0 ? null : TelemetryData.CREATOR.createFromParcel(data);
            return true;
        }
    }

    @Test
    public void logReachesTheServiceThroughTheProxy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {
            @Override public void onConnected(Bundle hint) {}
            @Override public void onConnectionSuspended(int cause) {}
        };
        OnConnectionFailedListener failed = result -> {};
        TelemetryServiceClient client = (TelemetryServiceClient) new ClientBuilder().buildClient(context, context.getMainLooper(),
                ClientSettings.createDefault(context), TelemetryLoggingOptions.builder().build(), callbacks, failed);
        assertEquals("com.google.android.gms.common.telemetry.service.START", client.getStartServiceAction());
        Service service = new Service();
        // The proxy must wrap exactly this binder, so that its calls land in Service.onTransact.
        IInterface proxy = client.createServiceInterface(service);
        assertSame(service, proxy.asBinder());

        ((TelemetryServiceProxy) proxy).logTelemetry(new TelemetryData(42, new ArrayList<>()));
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION, which is the code of the interface's first
        // method.
        assertEquals(1, service.code);
        assertEquals(42, service.received.zaa());
    }

    @Test
    public void logFailsWithoutThePlayServicesHost() throws Exception {
        TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication(), TelemetryLoggingOptions.builder().build());
        Task task = client.log(new TelemetryData(1, null));
        // Polls up to 50 times at 100 ms, about 5 s, and idles the main looper each round so that
        // results posted there can complete the task.
        for (int i = 0; i < 50 && !task.isComplete(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // No Play services host here: the call is refused instead of logged.
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertNotNull(task.getException());
    }
}
