/* A Play services client whose service is a bx5 over the bound binder and its descriptor. */
package unnamed;

import android.os.IBinder;

public class dx5 extends ex {
    public final IBinder a;
    public final String b;

    public dx5(IBinder binder, String descriptor) {
        this.a = binder;
        this.b = descriptor;
    }

    @Override
    public Object getService() {
        return new bx5(this.a, this.b);
    }
}
