package model;

/**
 * A Int value; its filter is what ConvertersKt maps to its filter spec.
 */
public final class IntValue {
    /**
     * No fields, so every instance is alike; only the type carries meaning.
     */
    public static final class IntFilter {
    }
}
