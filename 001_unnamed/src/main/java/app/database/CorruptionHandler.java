/*
 * Closes a database that SQLite reports as corrupt and deletes its files. onCorruption maps the
 * reported SQLiteDatabase to its DatabaseWrapper in the shared wrappers array and logs the path.
 * If that database is already closed, it deletes only its main file. Otherwise it reads the
 * attached-database list, closes the wrapper and deletes every listed path.
 */
package app.database;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import app.evdetec.pool.DatabaseLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseLogger logger;
    /**
     * Searched by onCorruption to find the wrapper for the reported database.
     */
    public final DatabaseWrapper[] wrappers;

    public CorruptionHandler(DatabaseLogger logger, DatabaseWrapper[] wrappers) {
        this.logger = logger;
        this.wrappers = wrappers;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        DatabaseWrapper databaseWrapper = DatabaseHelper.findWrapper(this.wrappers, database);
        this.logger.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase) databaseWrapper.target).getPath());
        SQLiteDatabase wrappedDatabase = (SQLiteDatabase) databaseWrapper.target;
        if (!wrappedDatabase.isOpen()) {
            DatabaseLogger.deleteDatabaseFile(wrappedDatabase.getPath());
            return;
        }
        List list = null;
        try {
            try {
                // Read before close, since a closed database cannot report its attachments. The
                // list includes the main database, and each path is in Pair.second. On
                // SQLiteException, list stays null.
                list = wrappedDatabase.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }
            try {
                // close() declares no checked exception; this keeps the IOException handler valid
                if (false) {
                    throw (IOException) null;
                }
                databaseWrapper.close();
            } catch (IOException ignored) {
            }
        } finally {
            // Runs even if close throws; without a list, only the main database file is deleted.
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    DatabaseLogger.deleteDatabaseFile((String) ((Pair) it.next()).second);
                }
            } else {
                DatabaseLogger.deleteDatabaseFile(wrappedDatabase.getPath());
            }
        }
    }
}
