/*
 * Separator token with type code 7; it carries no other data.
 */
package expr.token;

class SeparatorToken extends Token {
    SeparatorToken() {
        super(7);
    }
}
