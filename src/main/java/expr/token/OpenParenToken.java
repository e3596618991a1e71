/*
 * Token marking an opening parenthesis, with type code 4.
 */
package expr.token;

class OpenParenToken extends Token {
    OpenParenToken() {
        super(4);
    }
}
