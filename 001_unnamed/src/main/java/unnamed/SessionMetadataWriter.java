/* Writes a session's user id, custom keys and rollouts as JSON files in the session directory. */
package unnamed;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each session file is found through fileStore by session id and a fixed name, and write errors
 * are logged under the FirebaseCrashlytics tag instead of being thrown.
 */
public final class SessionMetadataWriter {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public final FileStore fileStore;

    public SessionMetadataWriter(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void writeUserId(String sessionId, String userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            // If the write fails, the user-data file is left as it is, while writeKeyData deletes
            // its file.
            write(this.fileStore.getSessionFile(sessionId, "user-data"), json.toString());
        } catch (Exception e) {
            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
        }
    }

    /**
     * The internal flag picks "internal-keys" over "keys", so the two maps go to separate files,
     * and a failed write removes the partly written file.
     */
    public void writeKeyData(String sessionId, Map map, boolean internal) {
        File file = this.fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys");
        try {
            write(file, new JSONObject(map).toString());
        } catch (Exception e) {
            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e);
            deleteSafely(file);
        }
    }

    /**
     * Each rollout is stored as its String.valueOf text, so rollouts a and b give
     * {"rollouts":["a","b"]} and an empty list gives {"rollouts":[]}.
     */
    public static String serializeRollouts(List rollouts) {
        JSONArray array = new JSONArray();
        for (Object rollout : rollouts) {
            array.put(String.valueOf(rollout));
        }
        return "{\"rollouts\":" + array + "}";
    }

    /**
     * Logs only when the file existed and its delete succeeded.
     */
    public static void deleteWithReason(File file, String reason) {
        if (file.exists() && file.delete()) {
            Log.i("FirebaseCrashlytics", "Deleted file " + file.getName() + ": " + reason);
        }
    }

    public static void deleteSafely(File file) {
        if (file.exists() && !file.delete()) {
            Log.w("FirebaseCrashlytics", "Could not delete " + file.getName());
        }
    }

    /**
     * FileOutputStream truncates the file, so each call replaces its whole content, and the
     * finally block closes the writer even when write throws.
     */
    private static void write(File file, String text) throws java.io.IOException {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), CHARSET));
        try {
            writer.write(text);
            writer.flush();
        } finally {
            CommonStrings.closeOrLog(writer, "Failed to close " + file.getName());
        }
    }
}
