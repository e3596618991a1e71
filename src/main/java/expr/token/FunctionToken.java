package expr.token;

import net.objecthunter.exp4j.function.Function;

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
