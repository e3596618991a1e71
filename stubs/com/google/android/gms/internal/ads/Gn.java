// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The SDK's exception reporter for a context: b(error, tag) reports the error under the tag; with
// no crash reporting here, the report goes to the log under that tag.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class Gn {
    private final Context context;

    private Gn(Context context) {
        this.context = context;
    }

    public static Gn c(Context context) {
        return new Gn(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public final void b(Throwable error, String tag) {
        Log.e(tag, "Exception in " + context.getPackageName(), error);
    }
}
