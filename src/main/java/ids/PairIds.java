/*
 * Holds two int constants, both assigned once in a static initializer.
 */
package ids;

public abstract class PairIds {

	public final static int firstId;
	public final static int secondId;

	static {
		firstId = 2131099835;
		secondId = 2131099836;
	}
}
