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
    public static Record getRecord(Object... vargs) {
        Record table = CsvTable.findRow(RecordCache.recordTable, vargs);
        Record record = (table == null)
                ? new Record()
                : table;
        return record;
    }
    public static void putRecord(Object... vargs) {
        Record map = new Record();
        for (int len = vargs.length, i = 0; i <= len - 1; i += 2) {
            map.put(vargs[i], vargs[i + 1]);
        }
        RecordCache.saveRecord(map);
    }
    public static void saveRecord(Record map) {
        if (map == null) {
            return;
        }
        // Newest first, so getRecord finds the latest record that matches.
        recordTable.add(0, map);
        broadcastRecord(map);
    }
    public static void broadcastRecord(Record map) {
        if (map == null) return;
        map.getResolved(Keys.dest_pp);
        synchronized (weakRefs) {
            final ListIterator iterator = weakRefs.listIterator();
            while (iterator.hasNext()) {
                ((WeakReference) iterator.next()).get();
                iterator.remove();
            }
        }
    }
}
