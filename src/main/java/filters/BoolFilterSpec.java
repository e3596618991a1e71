package filters;

import spec.FilterSpec;

/**
 * The one BoolFilterSpec, shared by all callers.
 */
public final class BoolFilterSpec implements FilterSpec {
    public static final BoolFilterSpec INSTANCE = new BoolFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private BoolFilterSpec() {
    }
}
