package filters;

import spec.FilterSpec;

/**
 * The one DateFilterSpec, shared by all callers.
 */
public final class DateFilterSpec implements FilterSpec {
    public static final DateFilterSpec INSTANCE = new DateFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private DateFilterSpec() {
    }
}
