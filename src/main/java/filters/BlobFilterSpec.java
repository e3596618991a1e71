package filters;

import spec.FilterSpec;

/**
 * The one BlobFilterSpec, shared by all callers.
 */
public final class BlobFilterSpec implements FilterSpec {
    public static final BlobFilterSpec INSTANCE = new BlobFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private BlobFilterSpec() {
    }
}
