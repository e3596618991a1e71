package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.GmsClient;

import f1.h_2;

import h1.k_2;

/*

Klient usługi telemetrii - powiązanie z usługą

*/

public final class TelemetryServiceClient extends GmsClient {

	// ustawienia przekazywane do usługi

	private final k_2 settingsProvider;

    public TelemetryServiceClient(
		Context context,
		Looper looper,
		h1.c_2 clientSettings,
		k_2 settingsProvider,
		f1.c_2 connectionCallbacks,
		h_2 connectionFailedListener)
    	{

		// 270 is passed to the parent constructor together with the settings and callbacks.
		super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);

      this.settingsProvider = settingsProvider;

    }

	@Override 
	public final int g() {

	return 203400000;
	}

	@Override
	public final Feature[] v() {
	return s1.d_2.b;
	}

  @Override
  protected final String E() {

		// This descriptor must match the one used in createServiceInterface.
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String F() {

		return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {

      TelemetryServiceProxy clientTelemetryService;

      // A null binder gives a null interface.
      if (binder == null) {
         clientTelemetryService = null;
      } else {
         IInterface localInterface = binder
            .queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         // Uses the in-process object when one exists, and otherwise wraps the binder in a proxy.
         clientTelemetryService = localInterface instanceof TelemetryServiceProxy
            ? (TelemetryServiceProxy) localInterface
            : new TelemetryServiceProxy(binder);
      }
		return clientTelemetryService;
  }

  @Override
  protected final Bundle A() {

		// Extra values for the service are supplied by the settings provider each time this is
		// called.
		return settingsProvider.b();
  }

  @Override
  protected final boolean I() 
	{
		return true;
	}

}
