/*
 * Program wrapper around an SQLiteStatement; executeUpdate runs it as an update or delete and
 * discards the affected-row count.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

public final class StatementWrapper extends DatabaseWrapper {
    public final SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement statement) {
        super(statement, 1);
        this.statement = statement;
    }

    public final void executeUpdate() {
        this.statement.executeUpdateDelete();
    }
}
