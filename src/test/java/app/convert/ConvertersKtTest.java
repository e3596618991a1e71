package app.convert;

import static org.junit.Assert.*;

import filters.*;
import model.IntValue;
import types.TextType;

import org.junit.Test;

public class ConvertersKtTest {

    @Test
    public void returnsTheSingletonOfEachSpec() {
        assertSame(PendingFilterSpec.INSTANCE, ConvertersKt.defaultFilter());
        assertSame(DeletedFilterSpec.INSTANCE, ConvertersKt.pendingFilter());
        assertSame(DefaultFilterSpec.INSTANCE, ConvertersKt.deletedFilter());
        assertSame(UrgentFilterSpec.INSTANCE, ConvertersKt.urgentFilter());
        assertSame(TextFilterSpec.INSTANCE, ConvertersKt.toTextFilter(new TextType()));
        assertSame(ConvertersKt.toTextFilter(new TextType()), ConvertersKt.toTextFilter(new TextType()));
        assertSame(IntFilterSpec.INSTANCE, ConvertersKt.toIntFilter(new IntValue.IntFilter()));
        assertThrows(RuntimeException.class, () -> ConvertersKt.toTextFilter(null));
    }
}
