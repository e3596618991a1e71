/*
 * Carries one TelemetryData record into a remote call. When accept runs with a connected
 * TelemetryServiceClient, the record goes to the service proxy and the caller's task is completed.
 */
package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClientTelemetryCallback implements RemoteCall {
  public final TelemetryData data;

  public ClientTelemetryCallback(TelemetryData data) {

      super();
      this.data = data;
  }

  @Override
  public final void accept(Object client, Object tcs) throws RemoteException {

    BaseGmsClient serviceClient = (TelemetryServiceClient)client;
    TaskCompletionSource taskSource = (TaskCompletionSource) tcs;

    ((TelemetryServiceProxy) serviceClient.getService()).logTelemetry(data);
    // Reached only if logTelemetry returned; a RemoteException leaves accept before the task is
    // completed.
    taskSource.setResult(null);
  }
}
