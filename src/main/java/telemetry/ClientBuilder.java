/*
 * Supplies the factory that the GMS API framework calls to open a telemetry connection.
 * buildClient wraps the framework's context, looper, settings and callbacks, together with the API
 * options, in a new TelemetryServiceClient.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Builds the service client for the telemetry API. The options object passed in is expected to be
 * a TelemetryLoggingOptions.
 */
final class ClientBuilder extends Api.AbstractClientBuilder {

	@Override
	public final Api.Client buildClient(
	Context context,
	Looper looper,
	ClientSettings clientSettings,
	Object options,
	ConnectionCallbacks connectionCallbacks,
	OnConnectionFailedListener connectionFailedListener) {

   // TelemetryClient registers its TelemetryLoggingOptions as these options; any other type stops
   // here with a ClassCastException.
   TelemetryLoggingOptions loggingOptions = (TelemetryLoggingOptions)options;

		return new TelemetryServiceClient(
         context,
         looper,
         clientSettings,
         loggingOptions,
         connectionCallbacks,
         connectionFailedListener
      );
	}
}
