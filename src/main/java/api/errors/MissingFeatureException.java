package api.errors;

import com.google.android.gms.common.Feature;

/**
 * Indicates that an unsupported API feature was attempted to be used.
 */
public final class MissingFeatureException extends UnsupportedOperationException {
    // The missing feature.
    private final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        // Built on each call. A null feature gives "Missing null", because String.valueOf turns
        // null into that text.
        return "Missing ".concat(String.valueOf(feature));
    }
}
