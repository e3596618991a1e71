// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The receiver of an ad load outcome: q1 with the result, r1 with the failure message.
package com.google.android.gms.internal.ads;

import app.ads.AdLoadResult;

public interface pG {
    void q1(AdLoadResult result);

    void r1(String message);
}
