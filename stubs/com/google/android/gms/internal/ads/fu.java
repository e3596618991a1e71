// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The ad request parameters a component is built with; the copied code only passes it on.
package com.google.android.gms.internal.ads;

public final class fu {
}
