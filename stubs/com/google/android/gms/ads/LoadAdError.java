// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (the SDK is not served here).
// Every stand-in ad load ends with one of these: there is no ad server here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's AdRequest.ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The one result a stand-in ad load reports. */
    public static LoadAdError noAdServer() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "no ad server here", "com.google.android.gms.ads");
    }
}
