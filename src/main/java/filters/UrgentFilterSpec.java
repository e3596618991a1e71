package filters;

import spec.FilterSpec;

/**
 * The one UrgentFilterSpec, shared by all callers.
 */
public final class UrgentFilterSpec implements FilterSpec {
    public static final UrgentFilterSpec INSTANCE = new UrgentFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private UrgentFilterSpec() {
    }
}
