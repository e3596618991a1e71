/*
 * Runs a Room shared statement as an update or delete: execute acquires it, lets the subclass bind
 * one argument, runs it, and always releases it.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementExecutor extends SharedSQLiteStatement {
	public StatementExecutor(RoomDatabase db) {
		super(db);
	}

	/**
	 * The statement is released even when bind or executeUpdateDelete throws.
	 */
	public final void execute(Object arg) {
		SupportSQLiteStatement stmt = acquire();

		try {
			bind(stmt, arg);
			stmt.executeUpdateDelete();
		} finally {
			release(stmt);
		}
	}

	protected abstract void bind(SupportSQLiteStatement stmt, Object arg);
}
