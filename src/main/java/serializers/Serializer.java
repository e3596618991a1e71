package serializers;

import encoding.Encoder;

/**
 * Writes one value through an encoder, calling back into its encode methods.
 */
public interface Serializer
{
    /**
     * The encoder decides the output format; this only says which parts to encode.
     */
    void serialize(Encoder encoder, Object value);
}
