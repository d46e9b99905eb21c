/* A service bound to the handler its callbacks run on, with the value it was provided. */
package unnamed;

import android.os.Handler;

public final class je5 {
    public final ne5 a;
    public final Handler b;
    public final bo c;

    public je5(ne5 service, Handler handler, bo value) {
        this.a = service;
        this.b = handler;
        this.c = value;
    }
}
