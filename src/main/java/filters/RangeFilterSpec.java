package filters;

import spec.FilterSpec;

/**
 * The one RangeFilterSpec, shared by all callers.
 */
public final class RangeFilterSpec implements FilterSpec {
    public static final RangeFilterSpec INSTANCE = new RangeFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private RangeFilterSpec() {
    }
}
