package filters;

import spec.FilterSpec;

/**
 * The one FloatFilterSpec, shared by all callers.
 */
public final class FloatFilterSpec implements FilterSpec {
    public static final FloatFilterSpec INSTANCE = new FloatFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private FloatFilterSpec() {
    }
}
