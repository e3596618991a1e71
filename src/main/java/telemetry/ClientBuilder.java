package telemetry;

import android.content.Context;
import android.os.Looper;

import f1.h_2;

import h1.k_2;

/**
 * Builds the service client for the telemetry API. The options object passed in is expected to be
 * a k_2.
 */
final class ClientBuilder extends e1.a_2.a_3 {

	@Override
	public final e1.a_2.f_2 b(
	Context context,
	Looper looper,
	h1.c_2 clientSettings,
	Object object,
	f1.c_2 connectionCallbacks,
	h_2 connectionFailedListener) {

   // The cast fails if the API is created with options of any other type.
   k_2 settingsProvider = (k_2)object;

		return new TelemetryServiceClient(
         context,
         looper,
         clientSettings,
         settingsProvider,
         connectionCallbacks,
         connectionFailedListener
      );
	}
}
