/*
 * Rebuilds a zzc from a SafeParcel-format Parcel. Fields are read by header up to the end
 * position, and a string and an int are picked out by id and passed to the zzc constructor.
 * newArray gives a zzc array of the given length.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zzc;

public final class AppSetScopeCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end=SafeParcelReader.validateObjectHeader(parcel);
        String text=null;
        int value=0;
        while (parcel.dataPosition()<end)
        {
            int header=SafeParcelReader.readHeader(parcel);
            int fieldId=SafeParcelReader.getFieldId(header);
            // Id 1 fills the text, id 2 the int. If absent, they stay null and 0. Other ids are
            // passed to skipUnknownField.
            if(fieldId!=1)
            {
                if(fieldId!=2) SafeParcelReader.skipUnknownField(parcel, header);
                else value = SafeParcelReader.readInt(parcel, header);
            }
            else text=SafeParcelReader.createString(parcel,header);
        }
        // Throws if reading did not stop exactly at end, so a malformed field is not silently
        // accepted.
        SafeParcelReader.ensureAtEnd(parcel,end);
        return new zzc(text,value);
    }

    @Override
    public final Object[] newArray(int i){return new zzc[i];}
}
