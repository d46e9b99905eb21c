/* Logs rejected settings and failed invariants of the flag and ad-session builders. */
package unnamed;

import android.util.Log;

public final class Reporter {
    private static final String TAG = "Reporter";

    private Reporter() {
    }

    /** A rejected setting: logged, and the caller returns without a result. */
    public static void report(String message) {
        Log.w(TAG, message);
    }

    /** A broken invariant: logged as an error before the caller aborts. */
    public static void fail(String message) {
        Log.e(TAG, message);
    }
}
