package filters;

import spec.FilterSpec;

/**
 * The one NullFilterSpec, shared by all callers.
 */
public final class NullFilterSpec implements FilterSpec {
    public static final NullFilterSpec INSTANCE = new NullFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private NullFilterSpec() {
    }
}
