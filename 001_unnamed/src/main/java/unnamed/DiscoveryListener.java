/* Binder interface app.evdetec.v2ray.discovery.IDiscoveryListener: told when a discovery probe has finished, whatever its result. */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DiscoveryListener extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.discovery.IDiscoveryListener";

    void onComplete(String requestId) throws RemoteException;
}
