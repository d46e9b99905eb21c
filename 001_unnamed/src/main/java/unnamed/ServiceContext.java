/*
 * Session control of the VPN service as seen by bound clients (descriptor
 * app.evdetec.v2ray.IRemoteVpnService): callback registration and the temporary, internal and
 * running flags.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceContext extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.IRemoteVpnService";

    void registerCallback(InvokeMessage callback) throws RemoteException;

    void unregisterCallback(InvokeMessage callback) throws RemoteException;

    boolean isTemporary() throws RemoteException;

    /* false turns a temporary session into a normal one and restarts its clock */
    void setTemporary(boolean temporary) throws RemoteException;

    boolean isInternal() throws RemoteException;

    boolean isRunning() throws RemoteException;
}
