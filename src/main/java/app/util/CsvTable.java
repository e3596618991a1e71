package app.util;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import model.Record;
import model.RecordList;

public abstract class CsvTable {
    public static RecordList parseTable(String body, String str2) {
        String[] splitN = body.split("\r\n");
        RecordList table = new RecordList();
        int length2 = splitN.length;
        if (length2 <= 1) {
            return null;
        }
        String ascii = CsvTable.toUtf8(splitN[0]).replace("?", "").replace(Character.toString('\032'), "");
        String[] split = ascii.split(str2);
        int length3 = split.length;
        for (int i = 1; i <= length2 - 1; i++) {
            String[] split2 = splitN[i].split(str2, -1);
            int length4 = split2.length;
            if (length4 == length3) {
                Record row = new Record();
                for (int i2 = 0; i2 <= length4 - 1; i2++) {
                    row.put(split[i2], split2[i2]);
                }
                table.add(row);
            }
        }
        return table;
    }
    public static Record findRow(RecordList table, Object... objArr) {
        int length = objArr.length;
        if (length == 0) {
            return null;
        }
        try {
            for (int i = 0; i <= table.size() - 1; i++) {
                boolean equals = true;
                Record row = table.getRecord(i);
                for (int j = 0; j < length - 1; j += 2) {
                    Object value = row.get(objArr[j]);
                    Object expected = objArr[j + 1];
                    if ((value == null) || (expected == null) || (!value.equals(expected))) {
                        equals = false;
                        break;
                    }
                }
                if (equals) {
                    return table.getRecord(i);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
    @SuppressWarnings("unchecked")
    private static int compareByKey(final Object obj, final Object obj2, final Object obj3) {
        final String s = (String) ((Record) obj2).get(obj);
        final String s2 = (String) ((Record) obj3).get(obj);
        return (s == null) ? ((s2 == null) ? 0 : -1) : ((s2 == null) ? 1 : s.compareTo(s2));
    }
    @SuppressWarnings("unchecked")
    private static int compareByKeyCollated(final String s, final Locale locale, final Object obj, final Object obj2) {
        final String s2 = (String) ((Record) obj).get(s);
        final String s3 = (String) ((Record) obj2).get(s);
        final Collator instance = Collator.getInstance(locale);
        instance.setStrength(Collator.PRIMARY);
        return ((s2 == null) || (s3 == null)) ? ((s2 == null) ? ((s3 == null) ? 0 : -1) : 1) : instance.compare(s2, s3);
    }
    public static RecordList sortByKey(RecordList table, final Object o) {
        Collections.sort(table, new Comparator() {
            public int compare(final Object o1, final Object o2) {
                return compareByKey(o, o1, o2);
            }
        });
        return table;
    }
    public static RecordList sortByColumn(RecordList table, final String key, final Locale locale) {
        Collections.sort(table, new Comparator() {
            public int compare(final Object o, final Object o2) {
                return compareByKeyCollated(key, locale, o, o2);
            }
        });
        return table;
    }
    public static String toUtf8(String body) {
        String str = "";
        try {
            str = new String(body.getBytes("US-ASCII"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
