package expr.token;

import function.FunctionDefinition;

public class FunctionToken extends Token {
    private final FunctionDefinition function;

    public FunctionToken(FunctionDefinition function) {
        // Type code 3; holds the resolved function definition.
        super(3);

        this.function = function;
    }

    public FunctionDefinition getFunction() {
        return function;
    }
}
