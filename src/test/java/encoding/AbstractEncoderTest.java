/*
 * Checks that AbstractEncoder routes each typed encode call used here into encodeValue, boxed in
 * its own type, and that shouldEncodeElement filters structure elements. ListEncoder records the
 * values in call order.
 */
package encoding;

import static org.junit.Assert.*;

import descriptors.Descriptor;
import modules.SerializersContext;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbstractEncoderTest {

    /** Keeps every value it is given; element 1 of every structure is left out. */
    static class ListEncoder extends AbstractEncoder {
        final List<Object> values = new ArrayList<>();

        @Override public void encodeValue(Object value) { values.add(value); }
        /**
         * Returning false for index 1 keeps "dropped" out of values, while indices 0, 2 and 3
         * pass.
         */
        @Override public boolean shouldEncodeElement(Descriptor descriptor, int index) { return index != 1; }
        @Override public SerializersContext getSerializersModule() { return new SerializersContext(); }
    }

    @Test
    public void everyValueGoesThroughEncodeValue() {
        Descriptor point = new Descriptor() {};
        ListEncoder encoder = new ListEncoder();
        encoder.encodeSerializableValue((e, value) -> {
            CompositeEncoder out = e.beginStructure(point);
            out.encodeIntElement(point, 0, (Integer) value);
            out.encodeStringElement(point, 1, "dropped");
            out.encodeBooleanElement(point, 2, true);
            out.encodeDoubleElement(point, 3, 1.5);
            out.endStructure(point);
        }, 7);
        encoder.encodeEnum(point, 3);
        encoder.encodeChar('c');
        encoder.beginCollection(point, 2).encodeLongElement(point, 0, 9L);

        // List equality compares boxed types, so 7 must arrive as an Integer, the enum as the
        // Integer 3 and 9L as a Long. beginStructure, endStructure and beginCollection are
        // expected to add no entries.
        assertEquals(Arrays.asList(7, true, 1.5, 3, 'c', 9L), encoder.values);
    }
}
