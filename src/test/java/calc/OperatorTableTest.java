/*
 * Checks operators taken from OperatorTable, tokens that wrap an operator or an exp4j Function,
 * and JsonMapWriter's output for a map holding a null.
 */
package calc;

import static org.junit.Assert.*;

import expr.token.FunctionToken;
import expr.token.OperatorToken;
import net.objecthunter.exp4j.function.Function;

import org.junit.Test;

import util.JsonMapWriter;

import java.util.LinkedHashMap;

public class OperatorTableTest {

    @Test
    public void copiesWorkAsTheyAre() {
        // Java's remainder takes the sign of the dividend, so -7 % 3 gives -1. A one-operand '-'
        // negates, and '!' with one operand has no entry.
        assertEquals(-1.0, OperatorTable.getOperator('%', 2).apply(-7, 3), 0);
        assertEquals(-4.0, OperatorTable.getOperator('-', 1).apply(4), 0);
        assertNull(OperatorTable.getOperator('!', 1));
        // Division by zero must throw rather than give infinity.
        assertThrows(ArithmeticException.class, () -> OperatorTable.getOperator('/', 2).apply(1, 0));
        assertEquals("*", new OperatorToken(OperatorTable.getOperator('*', 2)).getOperator().getSymbol());

        Function twice = new Function("twice") {
            @Override public double apply(double... args) { return 2 * args[0]; }
        };
        assertEquals(6.0, new FunctionToken(twice).getFunction().apply(3), 0);

        // A LinkedHashMap keeps insertion order, which fixes the key order in the expected JSON.
        // The null is written unquoted.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("code", "EUR");
        map.put("land", null);
        StringBuilder out = new StringBuilder();
        JsonMapWriter.appendJson(out, map);
        assertEquals("{\"code\":\"EUR\",\"land\":null}", out.toString());
    }
}
