package filters;

import spec.FilterSpec;

/**
 * The one MediumFilterSpec, shared by all callers.
 */
public final class MediumFilterSpec implements FilterSpec {
    public static final MediumFilterSpec INSTANCE = new MediumFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private MediumFilterSpec() {
    }
}
