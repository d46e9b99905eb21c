/*
 * Callback interface (descriptor app.evdetec.v2ray.IRemoteVpnCallback) through which the VPN
 * service pushes its session state to bound activities. Transaction codes: 1 onConnectedChanged
 * (internal mode), 2 onStatusChanged (session length in seconds), 4 onTrafficUpdated, 5 onState
 * (seconds since the session started), 6 onProgress (seconds left), 7 onReset (session ended),
 * 8 onError (selected gift index).
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvokeMessage extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.IRemoteVpnCallback";

    void onConnectedChanged(boolean connected) throws RemoteException;

    void onStatusChanged(int status) throws RemoteException;

    void onTrafficUpdated(long[] traffic) throws RemoteException;

    void onState(int state) throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    void onReset() throws RemoteException;

    void onError(int code) throws RemoteException;
}
