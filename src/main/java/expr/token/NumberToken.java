/*
 * Numeric literal token, type code 1. The char-array constructor parses the given slice with
 * Double.parseDouble, which throws NumberFormatException on malformed text.
 */
package expr.token;

public final class NumberToken extends Token {
    private final double value;

    public NumberToken(double value) {
        super(1);

        this.value = value;
    }

    public double getValue() {
        return value;
    }

    NumberToken(char[] expression, int startPos, int length) {
        this(Double.parseDouble(String.valueOf(expression, startPos, length)));
    }
}
