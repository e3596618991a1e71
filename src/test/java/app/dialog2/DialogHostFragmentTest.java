/*
 * Checks under Robolectric that a hosting fragment shows the dialog it was given and passes that
 * dialog's cancel to the supplied listener. It also checks that FeatureCreator rebuilds a
 * Feature's name and version from the parcel a Feature writes.
 */
package app.dialog2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Parcel;

import com.google.android.gms.common.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHostFragmentTest {

    @Test
    public void showsTheDialogItHostsAndReportsItsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("hosted").create();
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] cancelled = {false};
        DialogHostFragment.newInstance(dialog, d -> cancelled[0] = true).show(activity.getFragmentManager(), "host");
        // Runs the show transaction now, so the dialog is up before the assertions.
        activity.getFragmentManager().executePendingTransactions();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // The cancel callback arrives through the main looper, so the looper is run before the
        // flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
    }

    @Test
    public void featureIsRebuiltFromItsParcel() {
        Parcel parcel = Parcel.obtain();
        new Feature("CLIENT_TELEMETRY", 1L).writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel, so the creator reads what was just written.
        parcel.setDataPosition(0);
        Feature feature = new FeatureCreator().createFromParcel(parcel);
        assertEquals("CLIENT_TELEMETRY", feature.getName());
        assertEquals(1L, feature.getVersion());
    }
}
