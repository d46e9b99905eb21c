/*
 * Runs one of two database jobs on the event store, each inside its own transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class LogDatabaseTask implements GuardedTask {
    public final byte kind;
    public final EventDatabase store;

    public LogDatabaseTask(EventDatabase event_store, byte b) {
        this.kind = b;
        this.store = event_store;
    }

    @Override
    public final Object execute() {
        byte b = this.kind;
        EventDatabase event_store = this.store;
        // Kind 0 reads the dropped-event table into DroppedStats; any other kind purges expired
        // events and returns how many were deleted.
        switch (b) {
            case 0: {
                int default_id = DroppedStats.DEFAULT_ID;
                MetricsBuilder builder = new MetricsBuilder((byte) 4, false);
                builder.start = null;
                builder.entries = new ArrayList<>();
                builder.end = null;
                builder.label = "";
                HashMap hash_map_object = new HashMap();
                SQLiteDatabase database = event_store.getDatabase();
                database.beginTransaction();
                try {
                    // The row reader fills the map and metrics builder from each row; the built
                    // DroppedStats is what gets returned.
                    DroppedStats object = (DroppedStats) EventDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new DroppedRowReader(event_store, hash_map_object, builder, (byte) 7));
                    // Without this mark, endTransaction in the finally block rolls the transaction
                    // back.
                    database.setTransactionSuccessful();
                    return object;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // The cutoff is now minus the maximum age. Example: now 10000 ms and max age 3000
                // ms give 7000, so events stamped before 7000 expire.
                long time_object = event_store.clock.now() - event_store.config.maxAgeMs;
                SQLiteDatabase database2 = event_store.getDatabase();
                database2.beginTransaction();
                try {
                    String[] string_array = {String.valueOf(time_object)};
                    // Expired events are counted per transport before deletion, so each
                    // transport's drop count matches what the delete removes in the same
                    // transaction.
                    Cursor cursor = database2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", string_array);
                    try {
                        while (cursor.moveToNext()) {
                            int i = cursor.getInt(0);
                            String s = cursor.getString(1);
                            event_store.recordDropped(i, DropReason.MESSAGE_TOO_OLD, s);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Uses the same cutoff argument as the count query; the deleted row count is
                    // the return value.
                    int delete = database2.delete("events", "timestamp_ms < ?", string_array);
                    database2.setTransactionSuccessful();
                    return Integer.valueOf(delete);
                } finally {
                    database2.endTransaction();
                }
            }
        }
    }
}
