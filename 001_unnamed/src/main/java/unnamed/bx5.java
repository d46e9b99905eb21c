/* The service interface of a dx5 client. */
package unnamed;

import android.os.IBinder;

public final class bx5 extends wy4 {
    public bx5(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
