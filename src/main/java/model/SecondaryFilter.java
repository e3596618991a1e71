package model;

/**
 * The secondary filter that ConvertersKt maps to its filter spec.
 */
public final class SecondaryFilter {
}
