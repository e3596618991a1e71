// Stand-in for the User Messaging Platform's com.google.android.ump.ConsentInformation (the SDK is
// not served here). Status values are the SDK's ConsentStatus numbers: UNKNOWN 0, NOT_REQUIRED 1,
// REQUIRED 2, OBTAINED 3.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    int getConsentStatus();

    boolean canRequestAds();
}
