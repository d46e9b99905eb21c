/*
 * Binder interface app.evdetec.v2ray.discovery.IDiscoveryService, served by DiscoveryService
 * (DiscoveryBinder) and called through RemoteDiscoveryProxy. Transaction codes: 1 isReachable,
 * 2 startDiscovery, 3 stopDiscovery, 4 cancelDiscovery, 5 startDiscoveryWithListener.
 */
package unnamed;

import android.net.Network;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.discovery.IDiscoveryService";

    boolean isReachable(Network network, boolean strict) throws RemoteException;

    /** Probes one proxy config (requestId, config) over network; the result goes to callback. */
    void startDiscovery(Network network, String requestId, String config, long timeoutMillis, boolean strict, IDiscoveryCallback callback) throws RemoteException;

    void stopDiscovery(String requestId) throws RemoteException;

    void cancelDiscovery() throws RemoteException;

    /** As startDiscovery, and listener hears when the probe has finished. */
    void startDiscoveryWithListener(Network network, String requestId, String config, long timeoutMillis, boolean strict, IDiscoveryCallback callback, DiscoveryListener listener) throws RemoteException;
}
