/*
 * Helpers for raw lists whose elements are HashMap rows: removing duplicates, finding the index of
 * a row by one field's value, and sorting in place by one field. sortByString expects String
 * values. sortByField picks its comparison from the runtime type of the first value in each pair
 * and flips the result's sign for descending order.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class MapListUtils {
    public static List distinct(List list) {
        // LinkedHashSet keeps the first occurrence of each element, judged by equals and hashCode,
        // in its original order. A new list is returned and the input is left as it was.
        return new ArrayList(new LinkedHashSet(list));
    }
    /**
     * Sorts in place. An element that is not a HashMap, or a value that is not a String, throws
     * ClassCastException.
     */
    public static ArrayList sortByString(ArrayList list, final String key) {
        Collections.sort(list, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap map1, HashMap map2) {
                return compareStringField(key, map1, map2);
            }
        });
        return list;
    }
    /**
     * Returns the first matching index, or -1 when none matches. The comparison uses the row
     * value's equals(), so an Integer 1 does not match a Long 1.
     */
    public static int indexOfValue(ArrayList list, String key, Object value) {
        for (int i = 0; i <= list.size() - 1; i++) {
            HashMap row = (HashMap) list.get(i);
            if ((row.containsKey(key)) && (row.get(key).equals(value))) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Same search as indexOfValue, but the row's value is cast to String before comparing.
     */
    public static int indexOfString(ArrayList list, String key, String value) {
        for (int i = 0; i <= list.size() - 1; i++) {
            HashMap row = (HashMap) list.get(i);
            if ((row.containsKey(key)) && (((String) row.get(key)).equals(value))) {
                return i;
            }
        }
        return -1;
    }
    /**
     * A null list gives null, and an empty list is returned unchanged. Otherwise the list is
     * sorted in place and returned.
     */
    public static ArrayList sortByField(ArrayList list, final String key, final boolean ascending) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return list;
        }
        Collections.sort(list, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap map1, HashMap map2) {
                return compareField(key, ascending ? 1 : -1, map1, map2);
            }
        });
        return list;
    }
    /**
     * value1's type decides the comparison, and value2 is cast to that same type, so a column
     * mixing types throws ClassCastException. Descending, Integer 3 against 5 gives -1 × -1 = 1,
     * so 3 sorts after 5.
     */
    private static int compareField(String key, int direction, HashMap map1, HashMap map2) {
        final Object value1 = map1.get(key);
        final Object value2 = map2.get(key);
        if ((value1 != null) && (value2 != null)) {
            if (value1 instanceof Boolean) {
                return Boolean.class.cast(value1).compareTo((Boolean) value2) * direction;
            }
            if (value1 instanceof Integer) {
                return Integer.class.cast(value1).compareTo((Integer) value2) * direction;
            }
            if (value1 instanceof Float) {
                return Float.class.cast(value1).compareTo((Float) value2) * direction;
            }
            if (value1 instanceof Long) {
                return Long.class.cast(value1).compareTo((Long) value2) * direction;
            }
            if (value1 instanceof Double) {
                return Double.class.cast(value1).compareTo((Double) value2) * direction;
            }
            if (value1 instanceof String) {
                return String.class.cast(value1).compareTo((String) value2) * direction;
            }
        }
        // A missing value sorts first; values of other types count as equal.
        return (value1 == null) ? ((value2 == null) ? 0 : -1) : ((value2 == null) ? 1 : 0);
    }

    /**
     * A null value sorts first. Otherwise values follow case-sensitive String order.
     */
    private static int compareStringField(final String key, final HashMap map1, final HashMap map2) {
        String value1 = (String) map1.get(key);
        String value2 = (String) map2.get(key);
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) ? ((value2 == null) ? 0 : -1) : 1;
        }
        return value1.compareTo(value2);
    }
}
