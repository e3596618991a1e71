// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the SDK is not served here).
// It carries no targeting: a request is a plain token that the stand-in ad views and loaders accept.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    /** The form of the request the SDK's internal loaders take; the stand-in has no other form. */
    public AdRequest toInternalRequest() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
