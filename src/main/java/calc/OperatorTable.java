/*
 * Keeps one shared instance of each supported operator in a fixed array and hands them out by
 * character and arity. getOperator selects by array index, so the order of OPERATORS is part of
 * its logic: binary + and - sit at 0 and 1, *, /, ^ and % at 2 to 5, unary minus at 6 and unary
 * plus at 7. The instances hold only final fields, so every caller shares the same objects.
 */
package calc;

public abstract class OperatorTable {

    /**
     * Division and modulo reject a zero divisor with ArithmeticException instead of returning
     * Infinity or NaN; ^ is the only binary operator built as right-associative.
     */
    private static final Operator[] OPERATORS = {
            new Operator("+", 2, true, 500) {
                @Override
                public double apply(double... args) {
                    return args[0] + args[1];
                }
            },
            new Operator("-", 2, true, 500) {
                @Override
                public double apply(double... args) {
                    return args[0] - args[1];
                }
            },
            new Operator("*", 2, true, 1000) {
                @Override
                public double apply(double... args) {
                    return args[0] * args[1];
                }
            },
            new Operator("/", 2, true, 1000) {
                @Override
                public double apply(double... args) {
                    // The comparison is exact, and -0.0 == 0 is true, so 5 / -0.0 also throws
                    // rather than giving -Infinity.
                    if (args[1] == 0)
                        throw new ArithmeticException("Division by zero!");
                    return args[0] / args[1];
                }
            },
            new Operator("^", 2, false, 10000) {
                @Override
                public double apply(double... args) {
                    // Math.pow: 2 ^ 10 gives 1024.0, while a negative base with a fractional
                    // exponent, such as -8 ^ 0.5, gives NaN.
                    return Math.pow(args[0], args[1]);
                }
            },
            new Operator("%", 2, true, 1000) {
                @Override
                public double apply(double... args) {
                    if (args[1] == 0)
                        throw new ArithmeticException("Division by zero!");
                    // Java's % on doubles keeps the dividend's sign: -7 % 3 gives -1.0 and 7 % -3
                    // gives 1.0.
                    return args[0] % args[1];
                }
            },
            /* UNARY MINUS */
            new Operator("-", 1, false, 5000) {
                @Override
                public double apply(double... args) {
                    return -args[0];
                }
            },
            /* UNARY PLUS */
            new Operator("+", 1, false, 5000) {
                @Override
                public double apply(double... args) {
                    return args[0];
                }
            }
    };


    /**
     * The unary forms are chosen only when arity is exactly 1; any other arity, including 0 or 3,
     * gets binary + or -. Arity is ignored for * / ^ %, and every other character returns null, so
     * callers must check the result.
     */
    public static Operator getOperator(char ch, int arity) {

        Operator op;

        switch (ch) {
            case '+':
                if (arity == 1) {
                    op = OPERATORS[7];// UNARY PLUS
                } else
                    op = OPERATORS[0];
                break;
            case '-':
                if (arity == 1) {
                    op = OPERATORS[6];// UNARY MINUS
                } else
                    op = OPERATORS[1];
                break;
            case '*':
                op = OPERATORS[2];
                break;
            case '/':
                op = OPERATORS[3];
                break;

            case '^':
                op = OPERATORS[4];
                break;

            case '%':
                op = OPERATORS[5];
                break;
            default:
                op = null;
        }

        return op;

    }

}
