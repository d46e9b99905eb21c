/* Stand-in for the Firebase Analytics event database (Firebase Analytics is not served): the
 * SQLite database holding the raw_events table, a query for a single long, and the monitor that
 * its data-loss errors are logged to. */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class MeasurementStore {
    private final SQLiteDatabase database;
    private final Monitor monitor = new Monitor();

    public MeasurementStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Monitor monitor() {
        return monitor;
    }

    /** First column of the first row, or defaultValue when the query gives no row. */
    public long queryForLong(long defaultValue, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        } catch (SQLiteException e) {
            monitor.error.log(sql, e, "Database error");
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Log channels of the measurement code. */
    public static final class Monitor {
        public final Channel error = new Channel(Log.ERROR);
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        /** Logs the message with its subject (an app id, a query) and the cause. */
        public void log(Object subject, Throwable cause, String message) {
            Log.println(priority, "FA", message + ": " + subject + "\n" + Log.getStackTraceString(cause));
        }
    }
}
