/*
 * Token naming a variable, type code 6; the name is stored as given.
 */
package expr.token;

public class VariableToken extends Token {
    private final String variableName;

    public VariableToken(String variableName) {
        super(6);

        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }
}
