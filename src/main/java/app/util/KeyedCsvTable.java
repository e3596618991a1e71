/*
 * Parses the same CRLF-separated, delimiter-separated text as CsvTable, but into a Record that
 * maps a key string to each row's Record instead of into a list. Header cleaning, the column split
 * and the skipping of lines whose cell count differs all match CsvTable.parseTable. The key is the
 * cell under one named column, or the cells under two named columns joined by keySeparator. Null
 * is returned both when there is no data line and when a key column is missing from the header.
 */
package app.util;

import java.io.UnsupportedEncodingException;

import model.Record;

public abstract class KeyedCsvTable {
    /**
     * With header "from;to;rate", keys "from" and "to", and keySeparator "_", the line
     * "USD;EUR;0.9" is stored under "USD_EUR".
     */
    public static Record parseTableByTwoKeys(String text, String firstKeyColumn, String secondKeyColumn, String separator, String keySeparator) {
        String header;
        String[] cells;
        String[] lines = text.split("\r\n");
        Record table = new Record();
        int lineCount = lines.length;
        if ( lineCount <= 1) {
            return null;
        }
        // Non-ASCII characters become '?' in toUtf8 and are removed here along with \032, so key
        // column names must be pure ASCII to be found.
        header = toUtf8(lines[0]).replace("?", "").replace(Character.toString('\032'), "");
        String[] columns = header.split(separator);
        int columnCount = columns.length;
        int firstIndex = -1;
        int k = 0;
        // When a column name repeats, the first one found is used as the key column.
        for (k = 0; k < columnCount; k++) {
            if (columns[k].equals(firstKeyColumn)) {
                firstIndex = k;
                break;
            }
        }
        int secondIndex = -1;
        k = 0;
        for (k = 0; k < columnCount; k++) {
            if (columns[k].equals(secondKeyColumn)) {
                secondIndex = k;
                break;
            }
        }
        // A missing key column gives the same null as empty input, so callers cannot tell the two
        // cases apart.
        if ((firstIndex == -1) || (secondIndex == -1)) {
            return null;
        }
        for (int i = 1; i <= lineCount - 1; i++) {
            // The -1 limit keeps trailing empty cells, so the cell count matches the header even
            // when the last fields are blank.
            cells = lines[i].split(separator, -1);
            int cellCount = cells.length;
            if (cellCount == columnCount) {
                Record row = new Record();
                for (int j = 0; j <= cellCount - 1; j++) {
                    row.put(columns[j], cells[j]);
                }
                table.put(cells[firstIndex] + keySeparator + cells[secondIndex], row);
            }
        }
        return table;
    }
    /**
     * Same as parseTableByTwoKeys, except the key is the single cell under keyColumn. For example,
     * the line "USD;1.0" under header "code;rate" is stored under "USD".
     */
    public static Record parseTableByKey(String text, String keyColumn, String separator) {
        int cellCount;
        int keyIndex;
        int k;
        int i;
        String header;
        String[] columns;
        String[] cells;
        int j;
        String[] lines = text.split("\r\n");
        Record table = new Record();
        int lineCount = lines.length;
        if (lineCount <= 1) {
            return null;
        }
        header = toUtf8(lines[0]).replace("?", "").replace(Character.toString('\032'), "");
        columns = header.split(separator);
        int columnCount = columns.length;
        keyIndex = -1;
        for (k = 0; k < columnCount; k++) {
            if (columns[k].equals(keyColumn)) {
                keyIndex = k;
                break;
            }
        }
        if (keyIndex == -1) {
            return null;
        }
        for (i = 1; i <= lineCount - 1; i++) {
            cells = lines[i].split(separator, -1);
            cellCount = cells.length;
            if (cellCount == columnCount) {
                Record row = new Record();
                for (j = 0; j <= cellCount - 1; j++) {
                    row.put(columns[j], cells[j]);
                }
                table.put(cells[keyIndex], row);
            }
        }
        return table;
    }
    /**
     * Behaves like CsvTable.toUtf8: characters outside ASCII come back as '?'.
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
