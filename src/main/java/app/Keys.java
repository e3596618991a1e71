package app;

/**
 * Record keys shared between parts.
 */
public abstract class Keys {

	/**
	 * The value equals the name, so the key reads the same wherever it is stored.
	 */
	public static final String dest_pp = "dest_pp";
}
