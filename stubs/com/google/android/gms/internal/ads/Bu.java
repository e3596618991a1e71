// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The provider of the SDK's version info: a() gives it typed, c() the same value.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class Bu implements Iy0 {
    private final VersionInfoParcel versionInfo;

    public Bu(VersionInfoParcel versionInfo) {
        this.versionInfo = versionInfo;
    }

    public final VersionInfoParcel a() {
        return versionInfo;
    }

    @Override
    public final Object c() {
        return a();
    }
}
