package app.db;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

public abstract class StatementExecutor extends SharedStatement {
	public StatementExecutor(h_2 db) {
		super(db);
	}

	/**
	 * The statement is released even when bind or executeUpdate throws.
	 */
	public final void execute(Object arg) {
		SqlStatement stmt = acquire();

		try {
			bind(stmt, arg);
			stmt.executeUpdate();
		} finally {
			release(stmt);
		}
	}

	protected abstract void bind(SqlStatement stmt, Object arg);
}
