/*
 * Collects a tag, request id and payload through chainable setters that each return the same
 * builder, and exposes them within the package only through static getters that take the builder;
 * a field never set reads as null.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbyy;

public final class AdRequestBuilder {

    private String tag = null;
    private zzbyy payload;
    private String requestId;

    static zzbyy getPayload(AdRequestBuilder b) {
        return b.payload;
    }

    static String getRequestId(AdRequestBuilder b) {
        return b.requestId;
    }

    static String getTag(AdRequestBuilder b) {
        return b.tag;
    }

    public final AdRequestBuilder withRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public final AdRequestBuilder withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final AdRequestBuilder withPayload(zzbyy payload) {
        this.payload = payload;
        return this;
    }

}
