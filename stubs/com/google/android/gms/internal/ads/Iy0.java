// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// A provider of one value, the SDK's injection Provider: c() yields the value.
package com.google.android.gms.internal.ads;

public interface Iy0 {
    Object c();
}
