/*
 * Writes a structure element by element: each call names the structure's descriptor and the
 * element's index before the value, and endStructure closes the structure. AbstractEncoder
 * implements every method here, checking shouldEncodeElement for each element before reusing its
 * single-value encode methods.
 */
package encoding;

import serializers.Serializer;

import descriptors.Descriptor;

public interface CompositeEncoder
{
    void endStructure(Descriptor descriptor);

    void encodeBooleanElement(Descriptor descriptor, int index, boolean value);

    void encodeByteElement(Descriptor descriptor, int index, byte value);

    void encodeShortElement(Descriptor descriptor, int index, short value);

    void encodeIntElement(Descriptor descriptor, int index, int value);

    void encodeLongElement(Descriptor descriptor, int index, long value);

    void encodeFloatElement(Descriptor descriptor, int index, float value);

    void encodeDoubleElement(Descriptor descriptor, int index, double value);

    void encodeCharElement(Descriptor descriptor, int index, char value);

    void encodeStringElement(Descriptor descriptor, int index, String value);

    void encodeSerializableElement(Descriptor descriptor, int index, Serializer serializer, Object value);
}
