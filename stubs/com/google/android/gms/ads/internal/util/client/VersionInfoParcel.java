// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The SDK's version info that a Bu provider yields; the copied code only passes it on.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
}
