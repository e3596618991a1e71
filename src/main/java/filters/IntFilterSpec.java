package filters;

import spec.FilterSpec;

/**
 * The one IntFilterSpec, shared by all callers.
 */
public final class IntFilterSpec implements FilterSpec {
    public static final IntFilterSpec INSTANCE = new IntFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private IntFilterSpec() {
    }
}
