package telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * Binder proxy of the Play services telemetry service: each call is written to a parcel and sent
 * one-way to the service, without a reply.
 */
public final class TelemetryServiceProxy implements IInterface {

	static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
	static final int TRANSACTION_LOG = IBinder.FIRST_CALL_TRANSACTION;

	private final IBinder remote;

	public TelemetryServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public void logTelemetry(TelemetryData data) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		try {
			// Must be written first, because the service checks this token before it reads the
			// arguments.
			parcel.writeInterfaceToken(DESCRIPTOR);
			if (data == null) {
				// The 0/1 prefix tells the receiving side whether a TelemetryData follows.
				parcel.writeInt(0);
			} else {
				parcel.writeInt(1);
				data.writeToParcel(parcel, 0);
			}
			// There is no reply parcel with FLAG_ONEWAY; the call returns without waiting for the
			// service.
			remote.transact(TRANSACTION_LOG, parcel, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycled even when transact throws RemoteException.
			parcel.recycle();
		}
	}
}
