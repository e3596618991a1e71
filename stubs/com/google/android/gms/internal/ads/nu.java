// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The provider of the application context: a() gives it typed, c() the same value.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nu implements Iy0 {
    private final Context context;

    public nu(Context context) {
        this.context = context;
    }

    public final Context a() {
        return context;
    }

    @Override
    public final Object c() {
        return a();
    }
}
