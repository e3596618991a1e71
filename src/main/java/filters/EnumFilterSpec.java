package filters;

import spec.FilterSpec;

/**
 * The one EnumFilterSpec, shared by all callers.
 */
public final class EnumFilterSpec implements FilterSpec {
    public static final EnumFilterSpec INSTANCE = new EnumFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private EnumFilterSpec() {
    }
}
