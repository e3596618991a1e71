package filters;

import spec.FilterSpec;

/**
 * The one MapFilterSpec, shared by all callers.
 */
public final class MapFilterSpec implements FilterSpec {
    public static final MapFilterSpec INSTANCE = new MapFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private MapFilterSpec() {
    }
}
