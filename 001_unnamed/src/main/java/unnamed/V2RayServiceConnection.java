/*
 * The activity's connection to V2RayVpnService (bound with action evdetec.START_SERVICE). On
 * connect it keeps the service interface in the VpnConnector's connection slot, marks it bound
 * (busy) and registers the connector's callback, so session length, time left and traffic reach
 * the activity; on disconnect it clears both. unbindVpnService unregisters and unbinds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class V2RayServiceConnection implements ServiceConnection {
    public final VpnConnector connector;

    public V2RayServiceConnection(VpnConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(ServiceContext.DESCRIPTOR);
        if (!(local instanceof ServiceContext)) {
            // The service runs in this process, so anything else is not our VPN service.
            Log.w("V2RayServiceConnection", "unexpected binder from " + name);
            return;
        }
        ServiceContext service = (ServiceContext) local;
        connector.connection = service;
        connector.busy = true;
        try {
            service.registerCallback((InvokeMessage) connector.host);
        } catch (RemoteException e) {
            Log.w("V2RayServiceConnection", "registerCallback failed", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connector.connection = null;
        connector.busy = false;
    }
}
