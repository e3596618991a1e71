/*
 * Checks that ConvertersKt returns the shared INSTANCE of each filter spec, both from the plain
 * getters and from the converters that take a type or filter.
 */
package app.convert;

import static org.junit.Assert.*;

import filters.*;
import model.IntValue;
import types.TextType;

import org.junit.Test;

public class ConvertersKtTest {

    @Test
    public void returnsTheSingletonOfEachSpec() {
        assertSame(DefaultFilterSpec.INSTANCE, ConvertersKt.defaultFilter());
        assertSame(PendingFilterSpec.INSTANCE, ConvertersKt.pendingFilter());
        assertSame(DeletedFilterSpec.INSTANCE, ConvertersKt.deletedFilter());
        assertSame(UrgentFilterSpec.INSTANCE, ConvertersKt.urgentFilter());
        assertSame(TextFilterSpec.INSTANCE, ConvertersKt.toTextFilter(new TextType()));
        // Two separate TextType objects map to one and the same spec.
        assertSame(ConvertersKt.toTextFilter(new TextType()), ConvertersKt.toTextFilter(new TextType()));
        assertSame(IntFilterSpec.INSTANCE, ConvertersKt.toIntFilter(new IntValue.IntFilter()));
        // A null input throws a RuntimeException instead of returning a spec.
        assertThrows(RuntimeException.class, () -> ConvertersKt.toTextFilter(null));
    }
}
