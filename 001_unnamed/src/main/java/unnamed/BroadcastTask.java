/*
 * Broadcast of the VPN service's session state to one callback. Kind 0 (a session starts) sends
 * the selected gift index; kind 1 (a client registers while the tunnel is up) sends the session
 * length, the internal flag and the gift index; kind 2 (a temporary session became a normal one)
 * sends the seconds since the session started.
 */
package unnamed;

import android.os.RemoteException;

import app.evdetec.v2ray.ang.service.V2RayVpnService;
import kotlin.Unit;

public final class BroadcastTask implements SuspendFunction1 {
    public final V2RayVpnService service;
    public final byte kind;

    public BroadcastTask(V2RayVpnService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object target) {
        InvokeMessage callback = (InvokeMessage) target;
        try {
            switch (kind) {
                case 0:
                    callback.onError(service.selectedIndex);
                    break;
                case 1:
                    callback.onStatusChanged(service.elapsedSeconds);
                    callback.onConnectedChanged(service.internal);
                    callback.onError(service.selectedIndex);
                    break;
                default:
                    callback.onState(service.sessionTimer);
                    break;
            }
        } catch (RemoteException e) {
            throw ElapsedTimeTask.rethrow(e);
        }
        return Unit.INSTANCE;
    }
}
