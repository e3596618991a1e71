package types;

/**
 * A value type that ConvertersKt maps to its filter spec.
 */
public final class DateType {
}
