/*
 * Gives callers a TelemetryLoggingClient whose log method sends TelemetryData to the telemetry
 * service. Each log call wraps the record in a ClientTelemetryCallback and queues it on the shared
 * API. The framework then connects through ClientBuilder and TelemetryServiceClient to run that
 * callback.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;

/*

Klient wysyłający dane telemetrii do usługi

*/

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions>
implements TelemetryLoggingClient {

  public static final int defaultFlags = 0;

  private static final Api.ClientKey clientKey;
  private static final Api.AbstractClientBuilder clientBuilder;
  private static final Api api;

  static {
      // Created once per class load and shared by every instance, so all TelemetryClient objects
      // use the same Api named ClientTelemetry.API and the same ClientBuilder.
      clientKey = new Api.ClientKey();
      clientBuilder = new ClientBuilder();
      api = new Api("ClientTelemetry.API", clientBuilder, clientKey);
  }

public TelemetryClient(Context context, TelemetryLoggingOptions settings) {

  // The settings object becomes the API options that ClientBuilder later casts to TelemetryLoggingOptions.
  super(context, api, settings, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task log(TelemetryData data) {

    TaskApiCall.Builder builder = TaskApiCall.builder();
    builder.setFeatures(zad.zaa);
    builder.setAutoResolveMissingFeatures(false);
    builder.run(new ClientTelemetryCallback(data));

  // The returned Task is completed by ClientTelemetryCallback once the service has taken the data.
  return doBestEffortWrite(builder.build());
}
}
