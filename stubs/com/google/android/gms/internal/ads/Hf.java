// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The provider of the signals: c() yields a Gf.
package com.google.android.gms.internal.ads;

public final class Hf implements Iy0 {
    private final Gf signals;

    public Hf(Gf signals) {
        this.signals = signals;
    }

    @Override
    public final Gf c() {
        return signals;
    }
}
