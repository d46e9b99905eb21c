/*
 * Binder interface for VPN events sent back to a client: errors, progress, running, state and
 * status changes, stop, and traffic counters.
 */
package app.ipc;

import android.os.IInterface;

public interface RemoteVpnCallback extends IInterface
{
    /**
     * Written as the interface token on every call; both processes must use the same string or the
     * call is rejected.
     */
    public static final String DESCRIPTOR = "app.evdetec.v2ray.IRemoteVpnCallback";
    
    /**
     * The codes are not in declaration order; each must match the code the receiving side handles.
     */
    static final int TRANSACTION_onError = 5;
    static final int TRANSACTION_onProgress = 6;
    static final int TRANSACTION_onRunningChanged = 1;
    static final int TRANSACTION_onStateChanged = 8;
    static final int TRANSACTION_onStatusChanged = 2;
    static final int TRANSACTION_onStopped = 7;
    static final int TRANSACTION_onTrafficStats = 4;
    
    void onError(int error);
    
    void onProgress(int percent);
    
    void onRunningChanged(boolean running);
    
    void onStateChanged(int state);
    
    void onStatusChanged(int status);
    
    void onStopped();
    
    void onTrafficStats(long[] data);
}
