package data;

/**
 * A binary value; its type is what ConvertersKt maps to the blob filter spec.
 */
public final class BlobValue {
    /**
     * An empty marker type with no fields or methods.
     */
    public static final class BlobType {
    }
}
