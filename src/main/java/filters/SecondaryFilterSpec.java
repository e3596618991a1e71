package filters;

import spec.FilterSpec;

/**
 * The one SecondaryFilterSpec, shared by all callers.
 */
public final class SecondaryFilterSpec implements FilterSpec {
    public static final SecondaryFilterSpec INSTANCE = new SecondaryFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private SecondaryFilterSpec() {
    }
}
