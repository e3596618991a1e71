package filters;

import spec.FilterSpec;

/**
 * The one CompletedFilterSpec, shared by all callers.
 */
public final class CompletedFilterSpec implements FilterSpec {
    public static final CompletedFilterSpec INSTANCE = new CompletedFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private CompletedFilterSpec() {
    }
}
