package filters;

import spec.FilterSpec;

/**
 * The one AnyFilterSpec, shared by all callers.
 */
public final class AnyFilterSpec implements FilterSpec {
    public static final AnyFilterSpec INSTANCE = new AnyFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private AnyFilterSpec() {
    }
}
