/*
 * A SQLite database whose tables are watched by a TableInvalidationTracker. Member names follow the
 * calling code: h is the close lock (readers take its read lock, close its write lock), f tells
 * whether write-ahead logging is on, c opens the connection (c.v()), i runs a query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WorkDatabase {
    public final ReentrantReadWriteLock h = new ReentrantReadWriteLock();
    /** With write-ahead logging, reads of the modification log run in their own transaction. */
    public final boolean f;
    public final OpenHelper c;

    public WorkDatabase(SQLiteDatabase db) {
        this.c = new OpenHelper(new DatabaseConnection(db));
        this.f = db.isWriteAheadLoggingEnabled();
    }

    /** Runs the query on the open connection. */
    public Cursor i(SimpleSqlQuery query) {
        return c.v().db.rawQuery(query.sql, null);
    }

    public boolean isOpen() {
        return c.v().db.isOpen();
    }

    /** Closes the database once no reader holds the read lock. */
    public void close() {
        h.writeLock().lock();
        try {
            c.v().db.close();
        } finally {
            h.writeLock().unlock();
        }
    }

    /** Gives out the database's connection. */
    public static final class OpenHelper {
        private final DatabaseConnection connection;

        public OpenHelper(DatabaseConnection connection) {
            this.connection = connection;
        }

        public DatabaseConnection v() {
            return connection;
        }
    }
}
