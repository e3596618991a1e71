package filters;

import spec.FilterSpec;

/**
 * The one PendingFilterSpec, shared by all callers.
 */
public final class PendingFilterSpec implements FilterSpec {
    public static final PendingFilterSpec INSTANCE = new PendingFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private PendingFilterSpec() {
    }
}
