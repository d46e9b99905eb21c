/* The cloud-messaging service interface: transactions go through the binder a. */
package unnamed;

import android.os.IBinder;

public final class gj5 {
    public final IBinder a;

    public gj5(IBinder binder) {
        this.a = binder;
    }
}
