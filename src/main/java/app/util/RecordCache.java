/*
 * Keeps an in-memory RecordList of Records, newest first, that callers look up by key/value pairs.
 * putRecord builds a Record from alternating arguments and passes it to saveRecord. saveRecord
 * prepends the Record and hands it to broadcastRecord, which reads it through getResolved and
 * empties weakRefs.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import model.Record;
import model.RecordList;

import app.Keys;

public abstract class RecordCache {
    public static List weakRefs = new ArrayList();
    public static final RecordList recordTable = new RecordList();
    /**
     * Never returns null: when nothing matches, a new empty Record comes back. For example,
     * getRecord("k", true) returns the newest Record whose "k" field equals Boolean true.
     */
    public static Record getRecord(Object... keyValues) {
        Record found = CsvTable.findRow(RecordCache.recordTable, keyValues);
        return (found == null)
                ? new Record()
                : found;
    }
    /**
     * Arguments alternate key and value, so their count must be even, or reading keyValues[i + 1]
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void putRecord(Object... keyValues) {
        Record record = new Record();
        for (int len = keyValues.length, i = 0; i <= len - 1; i += 2) {
            record.put(keyValues[i], keyValues[i + 1]);
        }
        RecordCache.saveRecord(record);
    }
    public static void saveRecord(Record record) {
        if (record == null) {
            return;
        }
        // Newest first, so getRecord finds the latest record that matches.
        recordTable.add(0, record);
        broadcastRecord(record);
    }
    public static void broadcastRecord(Record record) {
        if (record == null) return;
        record.getResolved(Keys.dest_pp);
        // Every entry of weakRefs is removed while its lock is held, so the list is empty after
        // each broadcast.
        synchronized (weakRefs) {
            final ListIterator iterator = weakRefs.listIterator();
            while (iterator.hasNext()) {
                ((WeakReference) iterator.next()).get();
                iterator.remove();
            }
        }
    }
}
