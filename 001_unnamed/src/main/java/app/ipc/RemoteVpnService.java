/*
 * Binder interface for controlling a VPN service: start and stop it, set its mode and auto start,
 * query whether it is running, paused or connected and what state it is in, and register callbacks
 * for events.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteVpnService extends IInterface
{
    /**
     * Written as the interface token on every call, so both processes must use the same string.
     */
    public static final String DESCRIPTOR = "app.evdetec.v2ray.IRemoteVpnService";
    
    /**
     * Each code must match the one the service handles. Register is 12 and unregister is 11, and
     * the set is not in declaration order.
     */
    static final int TRANSACTION_getState = 7;
    static final int TRANSACTION_isConnected = 9;
    static final int TRANSACTION_isPaused = 8;
    static final int TRANSACTION_isRunning = 10;
    static final int TRANSACTION_registerCallback = 12;
    static final int TRANSACTION_setAutoStart = 2;
    static final int TRANSACTION_setMode = 3;
    static final int TRANSACTION_startVpn = 5;
    static final int TRANSACTION_stopVpn = 4;
    static final int TRANSACTION_unregisterCallback = 11;
    
    /**
     * Registers a listener to receive events.
     **/
    void registerCallback(RemoteVpnCallback cb) throws RemoteException;
    
    void setAutoStart(boolean enable) throws RemoteException;
    
    void setMode(int mode);
    
    void startVpn();
    
    void stopVpn();
    
    void unregisterCallback(RemoteVpnCallback cb) throws RemoteException;
    
    int getState() throws RemoteException;
    
    boolean isConnected() throws RemoteException;
    
    boolean isPaused() throws RemoteException;
    
    boolean isRunning() throws RemoteException;
}
