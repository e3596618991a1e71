/*
 * A raw HashMap with typed getters that either cast or convert stored values, plus bulk loaders
 * for key-value pairs and for header-plus-rows tables. The casting getters, such as getString,
 * getIntValue and getFloatOr, throw ClassCastException when the stored type differs. getFloat,
 * getLong and getInt instead convert numbers and strings and fall back to 0.
 */
package model;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class Record extends HashMap {

	@Override
	public Record clone() {
		final Record item = new Record();
		item.putAll(this);
		return item;
	}

	/**
	 * Unparseable strings, null and any other type give 0f; a Double is narrowed, so precision
	 * beyond float is lost.
	 */
	public Float getFloat(final Object key) {
		final Object val = get(key);

		if (val instanceof Float) {
			return (Float) val;
		} else if (val instanceof Long) {
			return ((Long) val).floatValue();
		} else if (val instanceof Integer) {
			return ((Integer) val).floatValue();
		} else if (val instanceof Double) {
			return ((Double) val).floatValue();
		} else if (!(val instanceof String)) {
			return 0f;
		}

		try {
			return Float.parseFloat((String) val);
		} catch (final Exception e) {
			return 0f;
		}
	}

	public int getInt(final Object key) {
		return toInt(get(key));
	}

	public Long getLong(final Object key) {
		final Object val = get(key);

		if (val instanceof Long) {
			return (Long) val;
		} else if (val instanceof Float) {
			return ((Float) val).longValue();
		} else if (val instanceof Integer) {
			return ((Integer) val).longValue();
		} else if (val instanceof Double) {
			return ((Double) val).longValue();
		}

		// A non-String value makes the cast throw and null makes parseLong throw; both are caught
		// and give 0. Numbers are truncated, so 2.9 becomes 2.
		long ret = 0L;

		try {
			ret = Long.parseLong((String) val);
		} catch (final Exception e) {
		}

		return ret;
	}

	/**
	 * The first rowLength entries of pairs are the column keys, and each following group of
	 * rowLength values is one row. With rowLength 2 and pairs id, name, a, x, b, y, the Records
	 * {id=a,name=x} and {id=b,name=y} are stored under a and b when indexField is id, or under 0
	 * and 1 when it is null. Leftover values that do not fill a row are dropped by the integer
	 * division.
	 */
	public Record fillFromRows(final int rowLength, final Object indexField, final Object... pairs) {
		Record record;

		int indexNr = -1;

		if (indexField != null) {
			for (int i = 0; i <= rowLength - 1; i++) {
				if (pairs[i].equals(indexField)) {
					indexNr = i;
					break;
				}
			}
		}

		final int rows = pairs.length / rowLength;

		for (int i = 1; i <= rows - 1; i++) {

			record = new Record();

			for (int j = 0; j <= rowLength - 1; j++) {
				final Object key = pairs[j];
				final Object value = pairs[rowLength * i + j];

				record.put(key, value);
			}

			if (indexField != null) {
				final Object index = pairs[rowLength * i + indexNr];
				put(index, record);
			} else {
				put(i - 1, record);
			}
		}

		return this;
	}

	public boolean getBoolean(final Object key) {
		return (Boolean) get(key);
	}

	public boolean getBooleanOr(final Object key, final Boolean defaultValue) {
		if (super.containsKey(key)) {
			return (Boolean) get(key);
		}

		return defaultValue;
	}

	public float getFloatOr(final Object key, final float defaultValue) {
		// The stored value must be a Float; an Integer there throws ClassCastException rather than
		// being converted.
		if (super.containsKey(key)) {
			return (Float) get(key);
		}

		return defaultValue;
	}

	public Float getFloatValue(final Object key) {
		return (Float) get(key);
	}

	public int[] getIntArray(final Object key) {
		return (int[]) get(key);
	}

	public int getIntValue(final Object key) {
		return (Integer) get(key);
	}

	public Long getLongValue(final Object key) {
		return (Long) get(key);
	}

	public Record getNestedRecord(final Object key) {
		return (Record) get(key);
	}

	public String getString(final Object key) {
		return (String) get(key);
	}

	public Object getResolved(final Object key) {
		final Object val = get(key);
		return (val instanceof WeakReference ? ((WeakReference) val).get() : val);
	}

	public Object getNested(final Object key1, final Object key2, final Object defaultValue) {
		final Record sub = getNestedRecord(key1);
		// The default is used only when the nested record or the key is absent; a key stored with
		// null returns null.
		return sub == null || !sub.containsKey(key2) ? defaultValue : sub.get(key2);
	}

	public int getNestedInt(final Object key1, final Object key2) {
		return (Integer) getNested(key1, key2, -1);
	}

	public String getNestedString(final Object key1, final Object key2) {
		return (String) getNested(key1, key2, "");
	}

	public boolean hasKey(final Object key) {
		return containsKey(key);
	}

	/**
	 * Only Integer and String are read, so a Long or Double gives 0. A string is cut at its first
	 * dot, so 12.7 gives 12, and text that is not a number gives 0.
	 */
	public int toInt(final Object obj) {
		if (obj instanceof Integer) {
			return (Integer) obj;
		} else if (obj instanceof String) {
			try {

				final int pos = ((String) obj).indexOf(".");

				if (pos == -1) {
					return Integer.parseInt((String) obj);
				}

				return Integer.parseInt(((String) obj).substring(0, pos));

			} catch (final Exception e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	public void putPairs(final Object... pairs) {
		final int pairLength = pairs.length;

		if (pairLength == 0) {
			return;
		}

		// Keys sit at even indices and values at the next odd ones, so an odd-length array throws
		// on its last key.
		for (int i = 0; i <= pairLength - 1; i += 2) {
			final Object key = pairs[i];
			final Object value = pairs[i + 1];

			put(key, value);
		}
	}

	public Record putAllFrom(final HashMap sub) {
		if (sub != null) {
			putAll(sub);
		}

		return this;
	}
}
