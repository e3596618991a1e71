// Stand-in for the User Messaging Platform's com.google.android.ump.ConsentForm (the SDK is not
// served here). No form exists here; only the dismissal callback is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
