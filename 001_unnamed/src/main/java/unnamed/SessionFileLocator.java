/*
 * Where the native diagnostics of an app session live: forContext gives the store under the
 * app's no-backup files, whose createFile makes the session's directory (named by its report id,
 * as NativeReportImporter expects) and returns the crash.txt path in it. locate is the start-up
 * step run off the main thread: it imports the native exit reports left by earlier sessions.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class SessionFileLocator {
    public static final SessionFileLocator INSTANCE = new SessionFileLocator();

    private SessionFileLocator() {
    }

    public static void locate(Context application) {
        CommonUtils.countNativeExits(application);
    }

    public final Store forContext(Context context) {
        return new Store(new File(context.getNoBackupFilesDir(), "go-native-crashes"));
    }

    /** The session directories under one root. */
    public static final class Store {
        public final File root;

        public Store(File root) {
            this.root = root;
        }

        /** The crash file of a new session directory; the file itself is left for the native side to write. */
        public final File createFile(String processName, String versionLabel, String reportId) throws IOException {
            File dir = new File(root, reportId);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            return new File(dir, "crash.txt");
        }
    }
}
