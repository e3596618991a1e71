// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The bridge g80 hands out; the copied code only passes it on.
package com.google.android.gms.internal.ads;

public final class tk0 {
}
