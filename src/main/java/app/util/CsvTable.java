/*
 * Turns CRLF-separated, delimiter-separated text into a RecordList of Records keyed by header
 * column names, then finds and sorts those rows. parseTable cleans the header through toUtf8,
 * splits every line with the separator as a regular expression, and keeps only lines whose cell
 * count equals the header's column count. findRow returns the first row in list order whose fields
 * equal every given key/value pair. The two sort methods reorder the list they are given in place,
 * by plain String order or by locale collation, and return that same list.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import model.Record;
import model.RecordList;

public abstract class CsvTable {
    public static RecordList parseTable(String body, String separator) {
        // Only "\r\n" ends a line, so text that uses bare "\n" stays a single line and the method
        // returns null.
        String[] lines = body.split("\r\n");
        RecordList table = new RecordList();
        int lineCount = lines.length;
        // A body with a header and no data lines gives null, not an empty table, so callers must
        // test for null.
        if (lineCount <= 1) {
            return null;
        }
        // toUtf8 turns any non-ASCII header character into '?', and this replace then drops it,
        // together with the \032 control character, so column names keep only their ASCII
        // characters.
        String header = CsvTable.toUtf8(lines[0]).replace("?", "").replace(Character.toString('\032'), "");
        // With no limit argument, trailing empty column names are dropped. A header "a;b;" gives 2
        // columns, so a data line "1;2;" (3 cells) is skipped.
        String[] columns = header.split(separator);
        int columnCount = columns.length;
        for (int i = 1; i <= lineCount - 1; i++) {
            // The -1 limit keeps trailing empty cells, so "1;;" yields three cells, "1", "" and
            // "".
            String[] cells = lines[i].split(separator, -1);
            int cellCount = cells.length;
            // Lines with the wrong cell count, blank lines included, are skipped without any
            // error.
            if (cellCount == columnCount) {
                Record row = new Record();
                for (int j = 0; j <= cellCount - 1; j++) {
                    row.put(columns[j], cells[j]);
                }
                table.add(row);
            }
        }
        return table;
    }
    /**
     * keyValues alternates key and expected value. A row matches only when each pair is equal by
     * equals(). For example, ("code", "USD") returns the first row whose "code" field is "USD". An
     * empty argument list returns null.
     */
    public static Record findRow(RecordList table, Object... keyValues) {
        int length = keyValues.length;
        if (length == 0) {
            return null;
        }
        try {
            for (int i = 0; i <= table.size() - 1; i++) {
                boolean matches = true;
                Record row = table.getRecord(i);
                // The bound length - 1 drops an unpaired last argument. With three arguments, only
                // the first pair is checked.
                for (int j = 0; j < length - 1; j += 2) {
                    Object value = row.get(keyValues[j]);
                    Object expected = keyValues[j + 1];
                    // A null on either side fails the match. Because equals() is type-sensitive,
                    // the String "1" never matches the Integer 1.
                    if ((value == null) || (expected == null) || (!value.equals(expected))) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return table.getRecord(i);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
    @SuppressWarnings("unchecked")
    private static int compareByKey(final Object key, final Object row1, final Object row2) {
        final String value1 = (String) ((Record) row1).get(key);
        final String value2 = (String) ((Record) row2).get(key);
        return (value1 == null) ? ((value2 == null) ? 0 : -1) : ((value2 == null) ? 1 : value1.compareTo(value2));
    }
    @SuppressWarnings("unchecked")
    private static int compareByKeyCollated(final String key, final Locale locale, final Object row1, final Object row2) {
        final String value1 = (String) ((Record) row1).get(key);
        final String value2 = (String) ((Record) row2).get(key);
        final Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
        return ((value1 == null) || (value2 == null)) ? ((value1 == null) ? ((value2 == null) ? 0 : -1) : 1) : collator.compare(value1, value2);
    }
    /**
     * Collections.sort is stable, so rows with equal values keep their earlier relative order.
     */
    public static RecordList sortByKey(RecordList table, final Object key) {
        Collections.sort(table, new Comparator() {
            public int compare(final Object o1, final Object o2) {
                return compareByKey(key, o1, o2);
            }
        });
        return table;
    }
    public static RecordList sortByColumn(RecordList table, final String key, final Locale locale) {
        Collections.sort(table, new Comparator() {
            public int compare(final Object o1, final Object o2) {
                return compareByKeyCollated(key, locale, o1, o2);
            }
        });
        return table;
    }
    /**
     * Characters outside ASCII come back as '?'. Both charsets are standard in Java, so the catch
     * is reached only if a runtime lacks them, and the result is then "".
     */
    public static String toUtf8(String body) {
        String result = "";
        try {
            result = new String(body.getBytes("US-ASCII"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
