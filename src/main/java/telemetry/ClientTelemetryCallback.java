package telemetry;

import B1.j_2;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;

import f1.i_2;

/**
 * Task callback that sends one TelemetryData item through the bound service.
 */
public final class ClientTelemetryCallback implements i_2 {
  public final TelemetryData data;

  public ClientTelemetryCallback(TelemetryData data) {

      super();
      this.data = data;
  }

  @Override
  public final void a(Object client, Object tcs) {

    TelemetryData data = this.data;
    BaseGmsClient serviceClient = (TelemetryServiceClient)client;
    j_2 t = (j_2) tcs;
    int flag = TelemetryClient.defaultFlags;

    ((TelemetryServiceProxy) serviceClient.D()).logTelemetry(data);
    // Completes the task with null once the call is made, without waiting for any reply from the
    // service.
    t.c(null);
  }
}
