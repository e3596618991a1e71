/*
 * Appends a map as one flat JSON object whose keys and values are written as quoted strings, in
 * the map's iteration order.
 */
package util;

import java.util.HashMap;
import java.util.Set;

public abstract class JsonMapWriter {

	@SuppressWarnings("unchecked")
	public static void appendJson(final StringBuilder out, @SuppressWarnings("rawtypes") final HashMap map) {

		out.append("{");

		boolean first = true;

		for (final String key : (Set<String>) map.keySet()) {
			if (!first) {
				out.append(",");
			}

			// Every value must be a String or null, or this cast throws; a null value is written
			// as the literal null.
			final String value = (String) map.get(key);

			out.append("\"");
			out.append(key);
			out.append("\":");

			if (value == null) {
				out.append("null");
			} else {
				out.append("\"");
				out.append(value);
				out.append("\"");
			}

			first = false;
		}

		out.append("}");
	}
}
