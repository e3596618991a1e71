package filters;

import spec.FilterSpec;

/**
 * The one LowFilterSpec, shared by all callers.
 */
public final class LowFilterSpec implements FilterSpec {
    public static final LowFilterSpec INSTANCE = new LowFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private LowFilterSpec() {
    }
}
