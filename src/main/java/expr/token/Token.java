/*
 * Base token that holds the integer type code each subclass fixes in its constructor.
 */
package expr.token;

public abstract class Token {
    protected final int type;

    Token(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
