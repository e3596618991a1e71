package spec;

/**
 * A filter specification; each kind is one shared, stateless instance.
 */
public interface FilterSpec {
}
