/*
 * Token that carries an exp4j Function with type code 3, returned unchanged by getFunction.
 */
package expr.token;

import net.objecthunter.exp4j.function.Function;

public class FunctionToken extends Token {
    private final Function function;

    public FunctionToken(Function function) {
        super(3);

        this.function = function;
    }

    public Function getFunction() {
        return function;
    }
}
