package filters;

import spec.FilterSpec;

/**
 * The one ListFilterSpec, shared by all callers.
 */
public final class ListFilterSpec implements FilterSpec {
    public static final ListFilterSpec INSTANCE = new ListFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private ListFilterSpec() {
    }
}
