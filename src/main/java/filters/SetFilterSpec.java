package filters;

import spec.FilterSpec;

/**
 * The one SetFilterSpec, shared by all callers.
 */
public final class SetFilterSpec implements FilterSpec {
    public static final SetFilterSpec INSTANCE = new SetFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private SetFilterSpec() {
    }
}
