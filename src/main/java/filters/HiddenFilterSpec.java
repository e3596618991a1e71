package filters;

import spec.FilterSpec;

/**
 * The one HiddenFilterSpec, shared by all callers.
 */
public final class HiddenFilterSpec implements FilterSpec {
    public static final HiddenFilterSpec INSTANCE = new HiddenFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private HiddenFilterSpec() {
    }
}
