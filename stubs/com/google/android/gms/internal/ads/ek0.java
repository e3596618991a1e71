// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The callback of an asynchronous result (a future's callback): a(error) on failure, c(value) on
// success.
package com.google.android.gms.internal.ads;

public interface ek0 {
    void a(Throwable error);

    void c(Object value);
}
