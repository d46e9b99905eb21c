/*
 * Supplies cursors for DatabaseWrapper.rawQuery and binds the stored SqlQuery's arguments to each
 * compiled query before building its cursor.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import sqlite.SqlQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SqlQuery query;

    public QueryCursorFactory(SqlQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // Wraps the SQLiteQuery as a program wrapper (kind 1) so bindTo can reach its bind
        // methods.
        this.query.bindTo(new DatabaseWrapper(query, 1));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
