package filters;

import spec.FilterSpec;

/**
 * The one EmptyFilterSpec, shared by all callers.
 */
public final class EmptyFilterSpec implements FilterSpec {
    public static final EmptyFilterSpec INSTANCE = new EmptyFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private EmptyFilterSpec() {
    }
}
