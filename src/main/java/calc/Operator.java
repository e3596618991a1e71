/*
 * Describes one calculator operator by its symbol, arity, associativity and precedence, with apply
 * supplying the arithmetic in subclasses. The static isOperator only tests a character against
 * SYMBOLS, which lists more characters than OperatorTable.getOperator maps, so '!' passes
 * isOperator yet gets null there.
 */
package calc;

public abstract class Operator {

    /**
     * Math operators
     */
    public static final char[] SYMBOLS = {
            '+', '-', '*', '/', '%', '^',
            '!', '#', '§', '$', '&',
            ';', ':', '~', '<', '>', '|', '=',
    };


    protected final int arity;
    protected final boolean leftAssociative;
    protected final String symbol;
    /**
     * OperatorTable sets 500 for binary + and -, 1000 for * / %, 5000 for the unary forms and
     * 10000 for ^.
     */
    protected final int precedence;


    public Operator(String symbol, int arity, boolean leftAssoc, int precedence) {
        this.arity = arity;
        this.leftAssociative = leftAssoc;
        this.symbol = symbol;
        this.precedence = precedence;
    }


    /**
     * Linear scan of SYMBOLS that returns true on the first match and false once all have been
     * checked.
     */
    public static boolean isOperator(char ch) {
        for (char symbol : SYMBOLS) {
            if (ch == symbol) {
                return true;
            }
        }
        return false;
    }


    /**
     * args holds exactly arity values in operand order; binary subclasses read args[0] and args[1]
     * and unary ones read args[0].
     */
    public abstract double apply(double... args);


    public int getArity() {
        return arity;
    }


    public int getPrecedence() {
        return precedence;
    }


    public String getSymbol() {
        return symbol;
    }


    public boolean isLeftAssociative() {
        return leftAssociative;
    }

}
