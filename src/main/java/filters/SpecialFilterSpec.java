package filters;

import spec.FilterSpec;

/**
 * The one SpecialFilterSpec, shared by all callers.
 */
public final class SpecialFilterSpec implements FilterSpec {
    public static final SpecialFilterSpec INSTANCE = new SpecialFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private SpecialFilterSpec() {
    }
}
