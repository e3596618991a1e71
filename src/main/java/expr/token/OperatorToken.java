/*
 * Token holding an Operator, type code 2. The constructor rejects null with
 * IllegalArgumentException, so getOperator never returns null.
 */
package expr.token;

import calc.Operator;

public class OperatorToken extends Token {
    private final Operator operator;

    public OperatorToken(Operator operator) {
        super(2);

        if(operator == null) {
            throw new IllegalArgumentException("Operator is unknown for token.");
        }

        this.operator = operator;
    }

    public Operator getOperator() {
        return operator;
    }
}
