package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class MapListUtils {
    public static List distinct(List list) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(list);
        return new ArrayList(linkedHashSet);
    }
    public static ArrayList sortByString(ArrayList arrayList, final String str) {
        Collections.sort(arrayList, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap hashMap, HashMap hashMap2) {
                return compareStringField(str, hashMap, hashMap2);
            }
        });
        return arrayList;
    }
    public static int indexOfValue(ArrayList arrayList, String str, Object obj) {
        for (int i = 0; i <= arrayList.size() - 1; i++) {
            HashMap hashMap = (HashMap) arrayList.get(i);
            if ((hashMap.containsKey(str)) && (hashMap.get(str).equals(obj))) {
                return i;
            }
        }
        return -1;
    }
    public static int indexOfString(ArrayList arrayList, String str, String str2) {
        for (int i = 0; i <= arrayList.size() - 1; i++) {
            HashMap hashMap = (HashMap) arrayList.get(i);
            if ((hashMap.containsKey(str)) && (((String) hashMap.get(str)).equals(str2))) {
                return i;
            }
        }
        return -1;
    }
    public static ArrayList sortByField(ArrayList arrayList, final String str, final boolean z) {
        if (arrayList == null) {
            return null;
        }
        if (arrayList.isEmpty()) {
            return arrayList;
        }
        Collections.sort(arrayList, new Comparator<HashMap>() {
            @Override
            public int compare(HashMap hashMap, HashMap hashMap2) {
                return compareField(str, z ? 1 : -1, hashMap, hashMap2);
            }
        });
        return arrayList;
    }
    private static int compareField(String str, int n, HashMap hashMap, HashMap hashMap2) {
        final Object instance = hashMap.get(str);
        final Object instance2 = hashMap2.get(str);
        if ((instance != null) && (instance2 != null)) {
            if (instance instanceof Boolean) {
                return Boolean.class.cast(instance).compareTo((Boolean) instance2) * n;
            }
            if (instance instanceof Integer) {
                return Integer.class.cast(instance).compareTo((Integer) instance2) * n;
            }
            if (instance instanceof Float) {
                return Float.class.cast(instance).compareTo((Float) instance2) * n;
            }
            if (instance instanceof Long) {
                return Long.class.cast(instance).compareTo((Long) instance2) * n;
            }
            if (instance instanceof Double) {
                return Double.class.cast(instance).compareTo((Double) instance2) * n;
            }
            if (instance instanceof String) {
                return String.class.cast(instance).compareTo((String) instance2) * n;
            }
        }
        // A missing value sorts first; values of other types count as equal.
        return (instance == null) ? ((instance2 == null) ? 0 : -1) : ((instance2 == null) ? 1 : 0);
    }

    private static int compareStringField(final String s, final HashMap hashMap, final HashMap hashMap2) {
        String value = (String) hashMap.get(s);
        String value2 = (String) hashMap2.get(s);
        if ((value == null) || (value2 == null)) {
            return (value == null) ? ((value2 == null) ? 0 : -1) : 1;
        }
        return value.compareTo(value2);
    }
}
