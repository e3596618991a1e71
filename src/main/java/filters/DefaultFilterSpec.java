package filters;

import spec.FilterSpec;

/**
 * The one DefaultFilterSpec, shared by all callers.
 */
public final class DefaultFilterSpec implements FilterSpec {
    public static final DefaultFilterSpec INSTANCE = new DefaultFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private DefaultFilterSpec() {
    }
}
