/*
 * Token marking a closing parenthesis, with type code 5.
 */
package expr.token;

class CloseParenToken extends Token {
    CloseParenToken() {
        super(5);
    }
}
