/*
 * Keeps one SQLiteDatabase in a static field, which openDatabase, copyAsset and reopen each close
 * before acting. copyAsset leaves the field null, so reopen must follow before any query. Every
 * read goes through query, which turns each cursor row into a Record keyed by column name and
 * collects the rows in a RecordList. The public has and find methods are thin shapes over query.
 * Table and column names are pasted into the SQL text, while filter values are bound as arguments.
 */
package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.AppContext;
import model.Record;
import model.RecordList;

/**
 * Static access to the app database at AppContext.DbInfo.path. Column values come back as Strings
 * (REAL ones in full, not the cursor's 6-digit text).
 */
public abstract class DbHelper {

	/**
	 * Null before openDatabase or reopen runs and after copyAsset; every query and execSql
	 * dereference it.
	 */
	public static SQLiteDatabase db;

	public static boolean databaseExists() {
		return new File(AppContext.DbInfo.path).exists();
	}

	/**
	 * Creates the database file (and its folder) when missing.
	 */
	public static void openDatabase() {
		File file = new File(AppContext.DbInfo.path);
		file.getParentFile().mkdirs();
		// Closing first means a repeated call replaces the handle instead of leaving the old one
		// open.
		close();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	/**
	 * Writes the asset over the database file.
	 */
	public static void copyAsset(String name) {
		// The handle is closed before the file is overwritten, and db stays null afterwards.
		close();
		try (InputStream in = AppContext.context.getAssets().open(name);
			 OutputStream out = new FileOutputStream(AppContext.DbInfo.path)) {
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, so the loop stops there.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// Any I/O failure, such as a missing asset, surfaces as an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}

	public static void reopen() {
		close();
		// No create flag is passed, so unlike openDatabase this fails when the file does not
		// exist.
		db = SQLiteDatabase.openDatabase(AppContext.DbInfo.path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	private static void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
	}

	public static void execSql(String sql) {
		db.execSQL(sql);
	}

	private static RecordList query(String sql, String... args) {
		RecordList rows = new RecordList();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				Record row = new Record();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// REAL columns are read as double and turned into text with String.valueOf;
					// other types go through getString, which gives null for SQL NULL.
					row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * The RecordList is returned under its ArrayList type, with the same rows queryRows gives.
	 */
	public static ArrayList queryList(String sql) {
		return query(sql);
	}

	public static RecordList queryRows(String sql) {
		return query(sql);
	}

	public static boolean hasRows(String sql) {
		return !query(sql).isEmpty();
	}

	public static boolean hasKey(String key) {
		// True when zstore has at least one row for the key, even if that row's value is NULL.
		return !query("select zvalue from zstore where zkey=?", key).isEmpty();
	}

	/**
	 * The first row whose column holds the value, or null.
	 */
	public static Record findRow(String table, String column, String value) {
		// table and column are concatenated into the SQL, so they must be known identifiers; only
		// the value is bound.
		RecordList rows = query("select * from " + table + " where " + column + "=?", value);
		return rows.isEmpty() ? null : rows.getRecord(0);
	}

	public static Float findFloat(String selectColumn, String table, String filterColumn, String filterValue) {
		RecordList rows = query("select " + selectColumn + " from " + table + " where " + filterColumn + "=?", filterValue);
		// No match gives 0, so to the caller a missing row looks the same as a stored 0.
		return rows.isEmpty() ? 0f : rows.getRecord(0).getFloat(selectColumn);
	}

	public static Long findLong(String sql, String column) {
		RecordList rows = query(sql);
		return rows.isEmpty() ? 0L : rows.getRecord(0).getLong(column);
	}

	/**
	 * A quoted SQL literal: 'it''s'.
	 */
	public static String sqlValue(Object value) {
		// String.valueOf turns null into the quoted text 'null', not SQL NULL.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public static String toSqlList(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			// toSqlList("a", 1) gives 'a','1', and no values give an empty string.
			sb.append(sqlValue(values[i]));
		}
		return sb.toString();
	}
}
