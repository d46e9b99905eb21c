/*
 * Binder interface through which a remote side delivers RemoteEvent objects.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteListener extends IInterface {
    void onEvent(RemoteEvent event);
}
