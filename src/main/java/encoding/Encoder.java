/*
 * Writes single values (primitives, strings and enum indices) and opens structures and
 * collections. For these, beginStructure or beginCollection returns the CompositeEncoder used for
 * their elements. Defaults holds shared code: beginStructureDefault checks the descriptor, ignores
 * its int argument and calls beginStructure, while encodeSerializableDefault passes the encoder
 * and the value to the serializer.
 */
package encoding;

import kotlin.jvm.internal.Intrinsics;

import serializers.Serializer;

import descriptors.Descriptor;

import modules.SerializersContext;

public interface Encoder
{
    CompositeEncoder beginStructure(Descriptor descriptor);

    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeShort(short value);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeFloat(float value);

    void encodeDouble(double value);

    void encodeChar(char value);

    void encodeString(String value);

    void encodeEnum(Descriptor enumDescriptor, int index);

    CompositeEncoder beginCollection(Descriptor descriptor, int index);

    SerializersContext getSerializersModule();

    abstract class Defaults
    {
        public static CompositeEncoder beginStructureDefault(Encoder encoder, Descriptor descriptor, int index)
        {
            Intrinsics.checkNotNull(descriptor,"descriptor");
            return encoder.beginStructure(descriptor);
        }

        public static void encodeSerializableDefault(Encoder encoder,Serializer serializer, Object value)
        {
            Intrinsics.checkNotNull(serializer,"serializer");
            serializer.serialize(encoder, value);
        }
    }
}
