package filters;

import spec.FilterSpec;

/**
 * The one LongFilterSpec, shared by all callers.
 */
public final class LongFilterSpec implements FilterSpec {
    public static final LongFilterSpec INSTANCE = new LongFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private LongFilterSpec() {
    }
}
