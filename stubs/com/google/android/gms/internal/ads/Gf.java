// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The signals an Hf provider yields; the copied code only passes them on.
package com.google.android.gms.internal.ads;

public final class Gf {
}
