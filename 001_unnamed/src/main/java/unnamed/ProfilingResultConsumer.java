/*
 * Logs the result of an Android profiling request at debug level under the Crashlytics tag. A
 * nonzero error code logs a failure message; otherwise it logs the trigger type and result file
 * path. Nothing is logged unless the tag is loggable at debug level (3).
 */
package unnamed;

import android.os.ProfilingResult;
import android.util.Log;

import java.util.function.Consumer;

public final class ProfilingResultConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ProfilingResult profilingResult = (ProfilingResult) obj;
        if (profilingResult.getErrorCode() != 0) {
            String message = HashUtil.formatError(profilingResult.getErrorCode(), "Profiling failed; ");
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
                return;
            }
            return;
        }
        String message = String.format("Got trigger %d, path: %s", Integer.valueOf(profilingResult.getTriggerType()), profilingResult.getResultFilePath());
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }
}
