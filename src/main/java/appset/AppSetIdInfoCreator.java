/*
 * Rebuilds a zza from a Parcel in the SafeParcel layout. Field headers are read one by one up to
 * the end position and routed by id, and the two strings found are passed to the zza constructor.
 * newArray gives a zza array of the requested length.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zza;

public final class AppSetIdInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // end is the position where this object's fields stop, so the loop cannot read into data
        // that follows it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition()<end)
        {
            int header=SafeParcelReader.readHeader(parcel);
            int fieldId=SafeParcelReader.getFieldId(header);
            // Ids 1 and 2 fill the strings, which stay null if absent. Any other id is passed to
            // skipUnknownField with its header.
            if(fieldId!=1) {
                if(fieldId!=2) SafeParcelReader.skipUnknownField(parcel, header);
                else second = SafeParcelReader.createString(parcel,header);
            }
            else first=SafeParcelReader.createString(parcel,header);
        }
        // Throws if reading did not stop exactly at end, so a field that overran its size is not
        // accepted.
        SafeParcelReader.ensureAtEnd(parcel,end);
        return new zza(first,second);
    }

    @Override
    public final Object[] newArray(int i){return new zza[i];}
}
