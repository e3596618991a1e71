// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// A provider that builds its value from other providers (the SDK's injection Factory).
package com.google.android.gms.internal.ads;

public interface ry0 extends Iy0 {
}
