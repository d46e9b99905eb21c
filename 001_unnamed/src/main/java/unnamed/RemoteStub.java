/*
 * Abstract Binder base that also implements RemoteService and IInterface, exposing FLAGS as zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements RemoteService, IInterface {
    public static final int FLAGS;

    static {
        FLAGS = 0;
    }
}
