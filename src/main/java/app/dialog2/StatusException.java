/*
 * Checked exception carrying an integer status code for callers to inspect.
 */
package app.dialog2;

public final class StatusException extends Exception {
	public final int statusCode;

	public StatusException(int statusCode) {
		this.statusCode = statusCode;
	}
}
