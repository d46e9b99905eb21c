/* A messenger reached through the com.google.android.gms.iid.IMessengerCompat binder a. */
package unnamed;

import android.os.IBinder;

public final class gh5 {
    public final IBinder a;

    public gh5(IBinder binder) {
        this.a = binder;
    }
}
