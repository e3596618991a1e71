package filters;

import spec.FilterSpec;

/**
 * The one NumberFilterSpec, shared by all callers.
 */
public final class NumberFilterSpec implements FilterSpec {
    public static final NumberFilterSpec INSTANCE = new NumberFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private NumberFilterSpec() {
    }
}
