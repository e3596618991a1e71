package filters;

import spec.FilterSpec;

/**
 * The one ArchivedFilterSpec, shared by all callers.
 */
public final class ArchivedFilterSpec implements FilterSpec {
    public static final ArchivedFilterSpec INSTANCE = new ArchivedFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private ArchivedFilterSpec() {
    }
}
