/* Reports problems that the app survives: caught exceptions go to Crashlytics, unexpected values to the log. */
package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void report(Throwable error) {
        error.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    public static void unexpectedValue(String message, Object value) {
        Log.w("EvdeTec", message + value);
    }
}
