/*
 * Binds to the telemetry service for TelemetryClient and gives the base GmsClient what it needs to
 * reach it: the start action, the interface descriptor, the required features and extra request
 * arguments. Once bound, createServiceInterface turns the binder into the TelemetryServiceProxy
 * that ClientTelemetryCallback uses to send each record. The logging options are kept only to
 * build the extra arguments.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;

/*

Klient usługi telemetrii - powiązanie z usługą

*/

public final class TelemetryServiceClient extends GmsClient {

	// ustawienia przekazywane do usługi

	private final TelemetryLoggingOptions loggingOptions;

    public TelemetryServiceClient(
		Context context,
		Looper looper,
		ClientSettings clientSettings,
		TelemetryLoggingOptions loggingOptions,
		ConnectionCallbacks connectionCallbacks,
		OnConnectionFailedListener connectionFailedListener)
    	{

		super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);

      // Used by getGetServiceRequestExtraArgs, so it must be non-null by the time the connection
      // request is built.
      this.loggingOptions = loggingOptions;

    }

	@Override 
	public final int getMinApkVersion() {

	return 203400000;
	}

	@Override
	public final Feature[] getApiFeatures() {
	return zad.zab;
	}

  @Override
  protected final String getServiceDescriptor() {

		// createServiceInterface looks up a local implementation with this same descriptor string,
		// so the two strings must stay identical.
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String getStartServiceAction() {

		return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {

      TelemetryServiceProxy clientTelemetryService;

      if (binder == null) {
         clientTelemetryService = null;
      } else {
         IInterface localInterface = binder
            .queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         // queryLocalInterface gives a result only when the service object lives in this process;
         // otherwise the binder is wrapped in a new TelemetryServiceProxy.
         clientTelemetryService = localInterface instanceof TelemetryServiceProxy
            ? (TelemetryServiceProxy) localInterface
            : new TelemetryServiceProxy(binder);
      }
		return clientTelemetryService;
  }

  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {

		// Extra values for the service are supplied by the logging options each time this is
		// called.
		return loggingOptions.zaa();
  }

  @Override
  protected final boolean getUseDynamicLookup() 
	{
		return true;
	}

}
