/*
 * Runs two checks against a small Room database built for each test. The first binds arguments to
 * a pooled statement and queries through Room, then checks that a released statement comes back
 * from the next obtain with new SQL and a new argument count. The second runs a delete through a
 * StatementExecutor subclass that supplies its own SQL and binding.
 */
package app.db;

import static org.junit.Assert.*;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PooledStatementTest {

    /**
     * An anonymous RoomDatabase whose open helper creates the single rate table at schema version
     * 1. The invalidation tracker watches only that table, and clearAllTables does nothing.
     */
    private final RoomDatabase room = new RoomDatabase() {
        @Override
        protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                    .callback(new SupportSQLiteOpenHelper.Callback(1) {
                        @Override public void onCreate(SupportSQLiteDatabase db) { db.execSQL("CREATE TABLE rate(code TEXT, value REAL)"); }
                        @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {}
                    }).build());
        }
        @Override protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this, "rate"); }
        @Override public void clearAllTables() {}
    };

    {
        // Runs once per test instance. The null name gives an in-memory database, so every test
        // starts with an empty rate table, and the Runnable::run executor runs Room's handed-off
        // work on the calling thread.
        room.init(new DatabaseConfiguration(RuntimeEnvironment.getApplication(), null, new FrameworkSQLiteOpenHelperFactory(),
                new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE, Runnable::run, false, null));
    }

    @Test
    public void bindsItsArgumentsAndIsReused() {
        // SELECT ? || ?, ? joins the first two arguments into one column, so binding EUR and USD
        // must read back as EURUSD beside 1.25.
        PooledStatement query = PooledStatement.obtain("SELECT ? || ?, ?", 3);
        query.bindString(1, "EUR");
        query.bindString(2, "USD");
        query.bindDouble(3, 1.25);
        try (Cursor c = room.query(query)) {
            assertTrue(c.moveToFirst());
            assertEquals("EURUSD", c.getString(0));
            assertEquals(1.25, c.getDouble(1), 0);
        }
        // After release, obtain returns the same object, now holding the new SQL and a count of 2
        // even though that SQL has one placeholder. Only the stored values are checked; nothing is
        // run.
        query.release();
        PooledStatement again = PooledStatement.obtain("SELECT ?", 2);
        assertSame(query, again);
        assertEquals(2, again.getArgCount());
        assertEquals("SELECT ?", again.getSql());
    }

    @Test
    public void executorBindsAndRunsTheSharedStatement() {
        // Two rows are inserted straight through the open helper, and deleting by code EUR must
        // leave USD as the only row.
        room.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO rate VALUES ('EUR', 1), ('USD', 2)");
        StatementExecutor delete = new StatementExecutor(room) {
            @Override protected String createQuery() { return "DELETE FROM rate WHERE code = ?"; }
            @Override protected void bind(SupportSQLiteStatement stmt, Object arg) { stmt.bindString(1, (String) arg); }
        };
        delete.execute("EUR");
        try (Cursor c = room.query("SELECT code FROM rate", null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("USD", c.getString(0));
        }
    }
}
