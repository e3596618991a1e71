package model;

/**
 * A Special value; its filter is what ConvertersKt maps to its filter spec.
 */
public final class SpecialValue {
    /**
     * No fields, so every instance is alike; only the type carries meaning.
     */
    public static final class SpecialFilter {
    }
}
