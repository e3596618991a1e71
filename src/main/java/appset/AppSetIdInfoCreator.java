package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;

public final class AppSetIdInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = i1.a_2.F(parcel);
        String first = null;
        String second = null;
        // Fields may come in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition()<end)
        {
            int header=i1.a_2.z(parcel);
            int fieldId=i1.a_2.v(header);
            // Ids 1 and 2 fill the strings, which stay null if absent. Any other id is passed to E
            // with its header.
            if(fieldId!=1) {
                if(fieldId!=2) i1.a_2.E(parcel, header);
                else second = i1.a_2.p(parcel,header);
            }
            else first=i1.a_2.p(parcel,header);
        }
        i1.a_2.u(parcel,end);
        // Field 1 is the first constructor argument, field 2 the second.
        return new zza(first,second);
    }

    @Override
    public final Object[] newArray(int i){return new zza[i];}
}
