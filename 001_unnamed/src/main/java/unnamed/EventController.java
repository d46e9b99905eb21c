/* Persists crash and non-fatal events as JSON files in their session directory. */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Writes each event as a JSON file and never throws: any failure in building, naming or writing is
 * logged and dropped, so callers handling a crash are not interrupted.
 */
public final class EventController {
    public final FileStore fileStore;
    /**
     * Numbers the event files across all sessions this controller writes for, so two events of one
     * type get distinct names, e.g. event0_crash then event1_crash; read and incremented only
     * under this object's lock.
     */
    private int counter;

    public EventController(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void persistEvent(Throwable error, Thread thread, String type, SessionEventRecorder recorder, boolean fatal) {
        try {
            StringWriter trace = new StringWriter();
            // The printed trace includes the cause and suppressed chain, so the "exception" field
            // holds the full text.
            error.printStackTrace(new PrintWriter(trace));
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("fatal", fatal);
            json.put("timestamp", recorder.timestampSeconds);
            json.put("thread", thread.getName());
            json.put("exception", trace.toString());
            // With no attributes the key is left out of the JSON.
            if (recorder.attributes != null) {
                json.put("attributes", new JSONObject(recorder.attributes));
            }
            File file;
            synchronized (this) {
                // The counter is taken under the lock so concurrent calls never get the same file
                // name.
                file = this.fileStore.getSessionFile(recorder.sessionId, "event" + (this.counter++) + "_" + type);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.toString().getBytes(SessionMetadataWriter.CHARSET));
            } finally {
                // Closes the stream even when the write throws; the write error still reaches the
                // outer catch.
                CommonStrings.closeOrLog(out, "Failed to close event file.");
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Could not persist event.", e);
        }
    }
}
