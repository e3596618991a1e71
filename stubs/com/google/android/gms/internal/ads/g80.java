// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// Holder of the one bridge instance that b() hands out.
package com.google.android.gms.internal.ads;

public final class g80 {
    private static final tk0 BRIDGE = new tk0();

    private g80() {
    }

    public static tk0 b() {
        return BRIDGE;
    }
}
