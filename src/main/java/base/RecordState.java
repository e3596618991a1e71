package base;

/**
 * Marks a cached record's state; used as a record key.
 */
public enum RecordState {
	/**
	 * This is the only constant the enum defines.
	 */
	executed
}
