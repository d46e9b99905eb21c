/* The cloud-messaging service client: its service is the gj5 over the bound binder. */
package unnamed;

import android.os.IBinder;

public class ah5 extends ex {
    public final IBinder a;

    public ah5(IBinder binder) {
        this.a = binder;
    }

    @Override
    public Object getService() {
        return new gj5(this.a);
    }
}
