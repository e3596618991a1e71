/*
 * Routes every single-value write (primitives, strings and enum indices) into one abstract
 * encodeValue call with the value boxed, so a subclass only decides how an Object is written.
 * beginStructure returns this same object and endStructure only checks its argument, so the
 * elements of a structure flow through the same encodeValue. Each element method first asks
 * shouldEncodeElement and drops the value on false. Serializable values go to the serializer
 * through Encoder.Defaults together with this encoder.
 */
package encoding;

import kotlin.jvm.internal.Intrinsics;

import serializers.Serializer;

import descriptors.Descriptor;

public abstract class AbstractEncoder implements Encoder, CompositeEncoder
{
    /**
     * Receives each value boxed, e.g. encodeInt(5) passes an Integer 5 and encodeChar('a') passes
     * a Character.
     */
    public abstract void encodeValue(Object value);

    // Non-composite values

    @Override
    public CompositeEncoder beginStructure(Descriptor descriptor) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        // No new object is made per structure, so any state a subclass keeps is shared by nested
        // structures.
        return this;
    }

    @Override
    public void encodeBoolean(boolean value) {
        encodeValue(value);
    }

    @Override
    public void encodeByte(byte value) {
        encodeValue(value);
    }

    @Override
    public void encodeShort(short value) {
        encodeValue(value);
    }

    @Override
    public void encodeInt(int value) {
        encodeValue(value);
    }

    @Override
    public void encodeLong(long value) {
        encodeValue(value);
    }

    @Override
    public void encodeFloat(float value) {
        encodeValue(value);
    }

    @Override
    public void encodeDouble(double value) {
        encodeValue(value);
    }

    @Override
    public void encodeChar(char value) {
        encodeValue(value);
    }

    @Override
    public void encodeString(String value) {
        Intrinsics.checkNotNull(value, "value");
        encodeValue(value);
    }

    @Override
    public void encodeEnum(Descriptor enumDescriptor, int index) {
        Intrinsics.checkNotNull(enumDescriptor, "enumDescriptor");
        // Only the int index is written, e.g. index 2 becomes Integer 2. The descriptor is checked
        // for null but otherwise unused.
        encodeValue(index);
    }

    @Override
    public CompositeEncoder beginCollection(Descriptor descriptor, int index) {
        // The default ignores the index argument, so a collection begins exactly like a structure.
        return Encoder.Defaults.beginStructureDefault(this, descriptor, index);
    }

    public void encodeSerializableValue(Serializer serializer, Object value) {
        // value is not checked for null here; serializer.serialize receives this encoder and the
        // value.
        Encoder.Defaults.encodeSerializableDefault(this, serializer, value);
    }

    // Composite values

    @Override
    public void endStructure(Descriptor descriptor) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
    }

    /**
     * Gate for the element methods below. False means the value is skipped with no encodeValue
     * call.
     */
    public abstract boolean shouldEncodeElement(Descriptor descriptor, int index);

    @Override
    public final void encodeBooleanElement(Descriptor descriptor, int index, boolean value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        // Element writes reuse the plain encode methods, so a subclass override of encodeBoolean
        // also applies here.
        if (shouldEncodeElement(descriptor, index)) encodeBoolean(value);
    }

    @Override
    public final void encodeByteElement(Descriptor descriptor, int index, byte value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeByte(value);
    }

    @Override
    public final void encodeShortElement(Descriptor descriptor, int index, short value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeShort(value);
    }

    @Override
    public final void encodeIntElement(Descriptor descriptor, int index, int value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeInt(value);
    }

    @Override
    public final void encodeLongElement(Descriptor descriptor, int index, long value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeLong(value);
    }

    @Override
    public final void encodeFloatElement(Descriptor descriptor, int index, float value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeFloat(value);
    }

    @Override
    public final void encodeDoubleElement(Descriptor descriptor, int index, double value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeDouble(value);
    }

    @Override
    public final void encodeCharElement(Descriptor descriptor, int index, char value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        if (shouldEncodeElement(descriptor, index)) encodeChar(value);
    }

    @Override
    public final void encodeStringElement(Descriptor descriptor, int index, String value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        Intrinsics.checkNotNull(value, "value");
        // Both arguments are checked before the gate, so a null string fails even for an element
        // that would be skipped.
        if (shouldEncodeElement(descriptor, index)) encodeString(value);
    }

    @Override
    public void encodeSerializableElement(Descriptor descriptor, int index, Serializer serializer, Object value) {
        Intrinsics.checkNotNull(descriptor, "descriptor");
        Intrinsics.checkNotNull(serializer, "serializer");
        // Unlike the primitive element methods, this one is not final, so subclasses may change
        // how nested values are written.
        if (shouldEncodeElement(descriptor, index)) encodeSerializableValue(serializer, value);
    }
}
