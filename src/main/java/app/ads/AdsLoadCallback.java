/*
 * Adapts an ek0 listener to a pG callback. On failure only the throwable's message, which may be
 * null, goes to r1. On success the result is cast to AdLoadResult for q1.
 */
package app.ads;

import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.pG;

final  class AdsLoadCallback implements ek0 {
    final pG callback;

    AdsLoadCallback(pG callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Throwable error) {
        this.callback.r1(error.getMessage());
    }

    @Override
    public final void c(Object object) {

        this.callback.q1((AdLoadResult) object);
    }

}
