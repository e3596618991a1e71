package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

public final class AppSetScopeCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end=i1.a_2.F(parcel);
        String text=null;
        int value=0;
        // Fields may come in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition()<end)
        {
            int header=i1.a_2.z(parcel);
            int fieldId=i1.a_2.v(header);
            // Id 1 fills the text, id 2 the int. If absent, they stay null and 0. Other ids are
            // passed to E.
            if(fieldId!=1)
            {
                if(fieldId!=2) i1.a_2.E(parcel, header);
                else value = i1.a_2.B(parcel, header);
            }
            else text=i1.a_2.p(parcel,header);
        }
        i1.a_2.u(parcel,end);
        return new zzc(text,value);
    }

    @Override
    public final Object[] newArray(int i){return new zzc[i];}
}
