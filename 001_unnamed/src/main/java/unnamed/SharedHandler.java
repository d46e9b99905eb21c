/* A handler on the main looper, created on first use; the kind tells call sites apart. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SharedHandler {
    public final byte kind;
    private Handler handler;

    public SharedHandler(byte kind) {
        this.kind = kind;
    }

    public final synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
