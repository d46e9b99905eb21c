/*
 * Creates a single DatabaseHelper lazily under a lock and routes close, getDatabase and
 * write-ahead-logging changes through it. The database location depends on the name and the
 * no-backup flag. The WAL setting is remembered, so a helper created later picks it up.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.evdetec.pool.DatabaseLogger;

import java.io.File;

import sqlite.SqlOpenHelper;

public final class SupportOpenHelper implements SqlOpenHelper {

    @Override
    public void close() {
        // Goes through getOpenHelper, so closing before any use first creates a helper and then
        // closes it.
        getOpenHelper().close();
    }

    public DatabaseHelper openHelper;
    public boolean writeAheadLoggingEnabled;
    public final boolean noBackupDirectory;
    public final Context context;
    public final String databaseName;
    public final DatabaseLogger callback;
    /**
     * getOpenHelper and setWriteAheadLoggingEnabled hold this lock while touching openHelper and
     * writeAheadLoggingEnabled.
     */
    public final Object lock;

    public SupportOpenHelper(Context context, String name, DatabaseLogger callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.databaseName = name;
        this.callback = callback;
        this.noBackupDirectory = useNoBackupDirectory;
        this.lock = new Object();
    }

    public final DatabaseHelper getOpenHelper() {
        DatabaseHelper databaseHelper;
        synchronized (this.lock) {
            if (this.openHelper == null) {
                DatabaseWrapper[] dbRef = new DatabaseWrapper[1];
                // A null name or a false flag passes the name unchanged. Otherwise it becomes an
                // absolute path in the no-backup directory, e.g. "app.db" gives
                // noBackupFilesDir/app.db.
                if (this.databaseName == null || !this.noBackupDirectory) {
                    this.openHelper = new DatabaseHelper(this.context, this.databaseName, dbRef, this.callback);
                } else {
                    String noBackupDbPath = new File(this.context.getNoBackupFilesDir(), this.databaseName).getAbsolutePath();
                    this.openHelper = new DatabaseHelper(this.context, noBackupDbPath, dbRef, this.callback);
                }
                this.openHelper.setWriteAheadLoggingEnabled(this.writeAheadLoggingEnabled);
            }
            databaseHelper = this.openHelper;
        }
        return databaseHelper;
    }

    @Override
    public DatabaseWrapper getDatabase() {
        return getOpenHelper().wrapWritableDatabase();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        synchronized (this.lock) {
            SQLiteOpenHelper helper = this.openHelper;
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }
            // Stored even while no helper exists, so getOpenHelper applies it on creation.
            this.writeAheadLoggingEnabled = enabled;
        }
    }
}
