/*
 * Records an SQL string and its bind values so they can be replayed onto a real program, and
 * recycles instances through a pool keyed by capacity. Callers obtain one, bind by 1-based index,
 * let bindTo copy the values, then release it. Pool access is synchronized on POOL, while an
 * instance itself is not locked.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A query that stores its SQL and bind arguments internally, and is pooled for reuse.
 */
public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
	final int capacity;

	/**
	 * Tag per index: 1 null, 2 long, 3 double, 4 string, 5 blob, and 0 for never bound, which
	 * bindTo skips. Slot 0 is unused.
	 */
	private final int[] bindTypes;
	final long[] longValues;
	final double[] doubleValues;
	final String[] stringValues;
	final byte[][] blobValues;

	private volatile String sql;
	int argCount;

	static final TreeMap POOL = new TreeMap();

	private PooledStatement(int capacity) {
		this.capacity = capacity;
		bindTypes = new int[capacity + 1];
		longValues = new long[capacity + 1];
		doubleValues = new double[capacity + 1];
		stringValues = new String[capacity + 1];
		blobValues = new byte[capacity + 1][];
	}

	public static PooledStatement obtain(String sql, int argCount) {
		synchronized(POOL) {
			// find the smallest available statement has capacity equals or larger than given argCount
			Map.Entry entry = POOL.ceilingEntry(argCount);
			// With pooled capacities 2 and 5, obtain(sql, 3) takes the 5 and removes it from the
			// pool.
			if (entry != null) {
				POOL.remove(entry.getKey());
				PooledStatement stmt = (PooledStatement) entry.getValue();
				stmt.init(sql, argCount);
				return stmt;
			}
		}

		PooledStatement stmt = new PooledStatement(argCount);
		stmt.init(sql, argCount);
		return stmt;
	}

	private static void trimPool() {
		// Largest capacities go first: with 16 entries n is 6, leaving the 10 smallest.
		if (POOL.size() > 15) { // trim to 10
			int n = POOL.size() - 10;
			Iterator i = POOL.descendingKeySet().iterator();
			while (n-- > 0) {
				i.next();
				i.remove();
			}
		}
	}

	void init(String sql, int argCount) {
		this.sql = sql;
		this.argCount = argCount;
	}

	public void release() {
		synchronized(POOL) {
			// An entry with the same capacity is replaced by this one.
			POOL.put(capacity, this);
			trimPool();
		}
	}

	/**
	 * Closing a pooled statement is no-op.
	 */
	@Override
	public void close() {}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public int getArgCount() {
		return argCount;
	}

	@Override
	public void bindNull(int index) {
		bindTypes[index] = 1;
	}

	@Override
	public void bindLong(int index, long value) {
		bindTypes[index] = 2;
		longValues[index] = value;
	}

	@Override
	public void bindDouble(int index, double value) {
		bindTypes[index] = 3;
		doubleValues[index] = value;
	}

	@Override
	public void bindString(int index, String value) {
		bindTypes[index] = 4;
		stringValues[index] = value;
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		bindTypes[index] = 5;
		blobValues[index] = value;
	}

	@Override
	public void clearBindings() {
		// Only tags are read for longs and doubles, so their values are left in place.
		Arrays.fill(bindTypes, 1);
		Arrays.fill(stringValues, null);
		Arrays.fill(blobValues, null);
	}

	@Override
	public void bindTo(SupportSQLiteProgram stmt) {
		// Only the first argCount indices are copied, so a larger reused statement never replays
		// slots past its current query.
		for (int i = 1; i <= argCount; i += 1) {
			switch (bindTypes[i]) {
				case 1:
					stmt.bindNull(i);
					break;
				case 2:
					stmt.bindLong(i, longValues[i]);
					break;
				case 3:
					stmt.bindDouble(i, doubleValues[i]);
					break;
				case 4:
					stmt.bindString(i, stringValues[i]);
					break;
				case 5:
					stmt.bindBlob(i, blobValues[i]);
					break;
			}
		}
	}
}
