/*
 * Holds the DIALOG_THEME int constant, assigned once in a static initializer.
 */
package app.dialog2;

public abstract class DialogConstants {
	public static final int DIALOG_THEME;

	static {
		DIALOG_THEME = 2131820597;
	}
}
