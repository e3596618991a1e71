package app.dialog2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class FeatureCreator implements Parcelable.Creator {
	public FeatureCreator() {}

	@Override
	public final Feature createFromParcel(Parcel parcel) {
		// Fields are read by id up to the end offset, and unknown ids are skipped. Absent fields
		// keep their defaults: null name, version 0, id -1.
		int end = app.parcel.ParcelReader.readHeaderEnd(parcel);
		String name = null;
		int version = 0;
		long id = -1L;

		while (parcel.dataPosition() < end) {
			int header = app.parcel.ParcelReader.readFieldHeader(parcel);
			switch (app.parcel.ParcelReader.getFieldId(header)) {
				case 1:
					name = app.parcel.ParcelReader.readString(parcel, header);
					break;
				case 2:
					version = app.parcel.ParcelReader.readInt(parcel, header);
					break;
				case 3:
					id = app.parcel.ParcelReader.readLong(parcel, header);
					break;
				default:
					app.parcel.ParcelReader.skipField(parcel, header);
			}
		}

		app.parcel.ParcelReader.ensureAtEnd(parcel, end);
		return new Feature(name, version, id);
	}

	@Override
	public final Feature[] newArray(int size) {
		return new Feature[size];
	}
}
