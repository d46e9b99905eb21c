/* Stand-in for the ads SDK's thread check (ads_mobile_sdk li2): a fails off the main thread. */
package ads_mobile_sdk;

import android.os.Looper;

public final class li2 {
    private li2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
