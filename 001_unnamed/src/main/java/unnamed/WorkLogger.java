/* WorkManager's logger (androidx.work.Logger) under the name the code uses; every call goes to the library's logger. */
package unnamed;

import androidx.work.Logger;

public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    private WorkLogger() {
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public static String tagWithPrefix(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public void debug(String tag, String message) {
        Logger.get().debug(tag, message);
    }

    /** Logs with the first throwable, if any. */
    public void debug(String tag, String message, Throwable... throwables) {
        if (throwables.length > 0) {
            Logger.get().debug(tag, message, throwables[0]);
        } else {
            Logger.get().debug(tag, message);
        }
    }

    public void error(String tag, String message) {
        Logger.get().error(tag, message);
    }
}
