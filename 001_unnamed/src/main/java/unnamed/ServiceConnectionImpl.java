/*
 * One ServiceConnection class that serves three targets, chosen by kind. Kind 0 gives a discovery
 * binder to a NetworkProbeManager, and kind 1 gives a socket-protection binder to a
 * DiscoveryService. Any other kind logs the event and posts a task to a ServiceConnectionHolder's
 * handler. For kinds 0 and 1, a local interface of the expected type is used directly; any other
 * binder is wrapped in a proxy, and a null binder stores null. On disconnect, kinds 0 and 1 clear
 * the stored interface and cancel outstanding probes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.evdetec.v2ray.discovery.DiscoveryService;

public final class ServiceConnectionImpl implements ServiceConnection {

    public final byte kind;
    public final Object target;

    public ServiceConnectionImpl(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // target is cast according to kind, so its runtime type must match the kind or a
        // ClassCastException follows.
        switch ((byte) this.kind) {
            case 0: {
                NetworkProbeManager manager = (NetworkProbeManager) this.target;
                RemoteCallback callback = null;
                if (binder != null) {
                    IInterface iface = binder.queryLocalInterface("app.evdetec.v2ray.discovery.IDiscoveryService");
                    // queryLocalInterface gives an object only for a binder in the same process.
                    // That object is used as is if it implements RemoteCallback; otherwise the raw
                    // binder is wrapped.
                    if (iface != null && iface instanceof RemoteCallback) {
                        callback = (RemoteCallback) iface;
                    } else {
                        // Remote binder: wrap it in a proxy.
                        RemoteDiscoveryProxy stub = new RemoteDiscoveryProxy();
                        stub.remote = binder;
                        callback = stub;
                    }
                }
                manager.discoveryClient = callback;
                // reevaluate runs after the field is assigned, so it sees the new client, which
                // may be null.
                manager.reevaluate();
                return;
            }
            case 1: {
                SocketProtectionProxy stub;
                DiscoveryService service = (DiscoveryService) this.target;
                int version = SocketProtectionStub.STABLE;
                SocketProtectionApi api = null;
                if (binder != null) {
                    IInterface iface = binder.queryLocalInterface("app.evdetec.v2ray.discovery.ISocketProtection");
                    if (iface != null && iface instanceof SocketProtectionApi) {
                        api = (SocketProtectionApi) iface;
                    } else {
                        stub = new SocketProtectionProxy();
                        stub.remote = binder;
                        api = stub;
                    }
                }
                // A null binder leaves api null, which clears currentProbe.
                service.currentProbe = api;
                return;
            }
        }

        // Reached only for kinds other than 0 and 1, since both of those cases return.
        ServiceConnectionHolder holder = (ServiceConnectionHolder) this.target;
        holder.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        ServiceConnectedTask task = new ServiceConnectedTask(this, binder);
        // The binder is handed to ServiceConnectedTask, which runs later on the holder's handler.
        holder.getHandler().post(task);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch ((byte) this.kind) {
            case 0:
                NetworkProbeManager manager = (NetworkProbeManager) this.target;
                manager.discoveryClient = null;
                // The client is cleared before cancelProbes runs, so the cancellation sees no
                // client.
                manager.cancelProbes();
                return;
            case 1:
                DiscoveryService service = (DiscoveryService) this.target;
                // Cleared before cancelAllProbes, in the same order as kind 0.
                service.currentProbe = null;
                ((DiscoveryService) this.target).cancelAllProbes();
                return;
        }

        ServiceConnectionHolder holder = (ServiceConnectionHolder) this.target;
        holder.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        // Kind 1 of ServiceEventTask is posted for the disconnect, mirroring the connect path.
        ServiceEventTask task = new ServiceEventTask(this, (byte) 1);
        holder.getHandler().post(task);
    }
}
