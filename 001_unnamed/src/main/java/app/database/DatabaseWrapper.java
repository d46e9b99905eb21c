/*
 * Wraps either an SQLiteDatabase or an SQLiteProgram behind one Closeable. The same type runs
 * statements, transactions and queries on a database, and binds arguments to a compiled program.
 * Each method casts target to the type it needs, so calling a database method on a program
 * wrapper, or the reverse, throws ClassCastException.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import sql.SimpleQuery;

import java.io.Closeable;

import sqlite.SqlQuery;

public class DatabaseWrapper implements Closeable {
    /**
     * Passed as the selection arguments in rawQuery, because the real values are bound through the
     * cursor factory instead.
     */
    public static final String[] NO_ARGS = new String[0];
    // 0 wraps an SQLiteDatabase, anything else an SQLiteProgram
    public final int kind;
    public final SQLiteClosable target;

    public DatabaseWrapper(SQLiteClosable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void execute(String query) {
        ((SQLiteDatabase) target).execSQL(query);
    }

    public Cursor query(String query) {
        return rawQuery(new SimpleQuery(query));
    }

    public Cursor rawQuery(SqlQuery query) {
        // QueryCursorFactory binds the query's own arguments when the cursor is created. The
        // trailing null edit table leaves the cursor unbound to any table.
        return ((SQLiteDatabase) target).rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), NO_ARGS, null);
    }

    public void markTransactionSuccessful() {
        ((SQLiteDatabase) target).setTransactionSuccessful();
    }

    public void beginTransaction2() {
        ((SQLiteDatabase) target).beginTransaction();
    }

    public void bindBlob2(byte[] value, int position) {
        ((SQLiteProgram) target).bindBlob(position, value);
    }

    public void bindLong2(int position, long value) {
        ((SQLiteProgram) target).bindLong(position, value);
    }

    @Override
    public final void close() {
        // Chooses the cast from kind, not from the runtime type of target.
        switch (kind) {
            case 0:
                ((SQLiteDatabase) target).close();
                return;
            default:
                ((SQLiteProgram) target).close();
        }
    }

    public void bindNull2(int position) {
        ((SQLiteProgram) target).bindNull(position);
    }

    public void bindString2(int position, String value) {
        ((SQLiteProgram) target).bindString(position, value);
    }

    public void endTransaction2() {
        ((SQLiteDatabase) target).endTransaction();
    }
}
