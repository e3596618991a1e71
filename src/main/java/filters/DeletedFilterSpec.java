package filters;

import spec.FilterSpec;

/**
 * The one DeletedFilterSpec, shared by all callers.
 */
public final class DeletedFilterSpec implements FilterSpec {
    public static final DeletedFilterSpec INSTANCE = new DeletedFilterSpec();

    /**
     * Private, so INSTANCE remains the only instance of this class.
     */
    private DeletedFilterSpec() {
    }
}
