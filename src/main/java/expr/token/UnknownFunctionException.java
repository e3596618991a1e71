/*
 * Reports an unresolved function or variable name in an expression. The constructor cuts the name
 * out, records its start and builds the full message once. getMessage returns that message,
 * because the implicit superclass constructor leaves the inherited message null.
 */
package expr.token;

public class UnknownFunctionException extends IllegalArgumentException {
    private final String expression;
    private final String functionName;
    private final int position;

    private final String message;

    public UnknownFunctionException(String expression, int startPosition, int length) {
        this.expression = expression;
        this.functionName = extractName(expression, startPosition, length);
        this.position = startPosition;
        this.message = "Unknown function or variable '" + this.functionName + "' at pos " + startPosition + " in expression '" + expression + "'";
    }

    /**
     * Takes characters from startPosition up to, but not including, startPosition + length - 1,
     * clamping that end to the expression length.
     */
    private static String extractName(String expression, int startPosition, int length) {
        int expressionLength = expression.length();

        int endPosition = length + startPosition - 1;

        if (expressionLength < endPosition) {
            endPosition = expressionLength;
        }

        return expression.substring(startPosition, endPosition);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
