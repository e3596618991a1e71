/*
 * Holds one int constant, assigned once in a static initializer.
 */
package ids;

public abstract class StringIds {

	public final static int resId;

	static {
		resId = 2131886312;
	}
}
