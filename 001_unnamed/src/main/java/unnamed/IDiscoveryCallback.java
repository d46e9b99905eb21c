/* Binder interface app.evdetec.v2ray.discovery.IDiscoveryCallback: receives the JSON result of one discovery probe. */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDiscoveryCallback extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.discovery.IDiscoveryCallback";

    void onDiscovered(String requestId, String resultJson) throws RemoteException;
}
