/* Small shared helpers of the crash reporter. */
package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class CommonStrings {
    private CommonStrings() {
    }

    /** Closes quietly; a null closeable is skipped and a failure is only logged. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
