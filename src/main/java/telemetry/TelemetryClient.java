package telemetry;

import B1.i_2;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;

import h1.j_2;
import h1.k_2;

/*

Klient wysyłający dane telemetrii do usługi

*/

public final class TelemetryClient extends e1.d_2
implements j_2 {

  public static final int defaultFlags = 0;

  /**
   * The key, builder and api are created together once, and the api ties the name to this builder
   * and key.
   */
  private static final e1.a_2.g_2 clientKey;
  private static final e1.a_2.a_3 clientBuilder;
  private static final e1.a_2 api;

  static {
      e1.a_2.g_2 key = new e1.a_2.g_2();
      clientKey = key;
      ClientBuilder clientBuilder2 = new ClientBuilder();
      clientBuilder = clientBuilder2;
      e1.a_2 telemetryApi = new e1.a_2("ClientTelemetry.API", clientBuilder2, key);
      api = telemetryApi;
  }

public TelemetryClient(Context context, k_2 settings) {

  // The settings object becomes the API options that ClientBuilder later casts to k_2.
  super(context, api, settings, e1.d_2.a_2.c);
  }

  @Override
  public final i_2 b(TelemetryData data) {

    TaskApiCall.Builder builder = TaskApiCall.a();
    builder.d(s1.d_2.a);
    // Missing features are not resolved, so a call to an older service fails instead of prompting
    // for an update.
    builder.setAutoResolveMissingFeatures(false);
    builder.b(new ClientTelemetryCallback(data));
    TaskApiCall rtn = builder.a();

  // Returns the task for this single log call.
  return d(rtn);
}
}
