package filters;

import spec.FilterSpec;

/**
 * The one HighFilterSpec, shared by all callers.
 */
public final class HighFilterSpec implements FilterSpec {
    public static final HighFilterSpec INSTANCE = new HighFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private HighFilterSpec() {
    }
}
