/*
 * Keeps one compiled SQL statement for a query that a subclass supplies through createQuery, and
 * lends it to one caller at a time. acquireStatement claims the shared statement through the inUse
 * flag, compiling it lazily on first use, and gives any caller that loses the race a freshly
 * compiled statement of its own. releaseStatement frees the claim only when handed the shared
 * statement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SqlStatementCache {
    public final WorkDatabase database;
    public volatile CompiledStatement cachedStatement;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public SqlStatementCache(WorkDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public final CompiledStatement acquireStatement() {
        database.assertNotMainThread();
        // Only one thread can switch the flag from false to true, so the cached statement is never
        // held by two callers at once.
        if (inUse.compareAndSet(false, true)) {
            if (cachedStatement == null) {
                String query = createQuery();
                WorkDatabase workDatabase = this.database;
                workDatabase.assertNotMainThread();
                workDatabase.assertNotSuspendingTransaction();
                DatabaseHolder holder = workDatabase.mOpenHelper.getWritableDatabase();
                cachedStatement = new CompiledStatement(((SQLiteDatabase) holder.database).compileStatement(query));
            }
            return cachedStatement;
        }
        // The cache is claimed, so this caller gets a new statement that is compiled on every such
        // call and never cached.
        String query = createQuery();
        WorkDatabase workDatabase = this.database;
        workDatabase.assertNotMainThread();
        workDatabase.assertNotSuspendingTransaction();
        DatabaseHolder holder = workDatabase.mOpenHelper.getWritableDatabase();
        return new CompiledStatement(((SQLiteDatabase) holder.database).compileStatement(query));
    }

    public final void releaseStatement(CompiledStatement statement) {
        // Releasing a private statement leaves the flag set; only returning the cached one lets
        // the next caller reuse it.
        if (statement == cachedStatement) {
            inUse.set(false);
        }
    }
}
