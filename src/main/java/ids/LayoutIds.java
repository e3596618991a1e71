/*
 * Holds one int constant, assigned once in a static initializer.
 */
package ids;

public abstract class LayoutIds {

	public final static int layoutId;

	static {
		layoutId = 2130968723;
	}
}
