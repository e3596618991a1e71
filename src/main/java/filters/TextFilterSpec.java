package filters;

import spec.FilterSpec;

/**
 * The one TextFilterSpec, shared by all callers.
 */
public final class TextFilterSpec implements FilterSpec {
    public static final TextFilterSpec INSTANCE = new TextFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private TextFilterSpec() {
    }
}
