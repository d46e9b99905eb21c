/* The main-thread Handler shared by the code that posts results to the main thread. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class yg5 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private yg5() {
    }
}
