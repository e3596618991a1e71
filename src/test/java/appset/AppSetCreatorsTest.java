/*
 * Writes a zzc and a zza to a Parcel and rebuilds each with AppSetScopeCreator or
 * AppSetIdInfoCreator. It then checks that the rebuilt fields, or the rebuilt object's written
 * bytes, match.
 */
package appset;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetCreatorsTest {

    /**
     * Rewinds to position 0 after writing so that a creator reads from the start. The caller keeps
     * the parcel.
     */
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void scopeIsRebuiltFromItsParcel() {
        zzc scope = (zzc) new AppSetScopeCreator().createFromParcel(written(new zzc("app-set-id", 2)));
        assertEquals("app-set-id", scope.zzb());
        assertEquals(2, scope.zza());
    }

    @Test
    public void infoIsRebuiltFromItsParcel() {
        Parcel first = written(new zza("token", "app"));
        zza info = (zza) new AppSetIdInfoCreator().createFromParcel(first);
        // Rebuilding must consume exactly the bytes that were written, no fewer and no more.
        assertEquals(first.dataSize(), first.dataPosition());
        // Written again, the rebuilt object gives the same bytes as the original.
        assertArrayEquals(first.marshall(), written(info).marshall());
    }
}
