/*
 * Rebuilds a Feature from a SafeParcel-formatted Parcel by reading tagged fields until the
 * object's end position.
 */
package app.dialog2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
	public FeatureCreator() {}

	@Override
	public final Feature createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String name = null;
		int version = 0;
		// Defaults used when a field is absent: null name, version 0, id -1.
		long id = -1L;

		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			// Field ids 1, 2 and 3 map to name, version and id; unknown ids are skipped so parcels
			// with extra fields still read.
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					name = SafeParcelReader.createString(parcel, header);
					break;
				case 2:
					version = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					id = SafeParcelReader.readLong(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new Feature(name, version, id);
	}

	@Override
	public final Feature[] newArray(int size) {
		return new Feature[size];
	}
}
