/*
 * Exposes V2RayVpnService over Binder IPC. onTransact reads a transaction code and checks the
 * caller's interface token, then changes the service, reads one of its fields, or registers or
 * unregisters a callback. Codes 1 to 5 are commands, codes 6 to 10 each reply with one int, and
 * codes 11 and 12 take a callback binder. The interface methods below forward to the same service,
 * so callers in the same process and remote callers share one state.
 */
package app.evdetec.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteVpnCallback;
import app.ipc.RemoteVpnCallbackProxy;
import app.ipc.RemoteVpnService;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

public final class RemoteVpnStub extends Binder implements RemoteVpnService {

    public static final int defaultFlags = 0;

    /**
     * Every transaction and interface method reads or changes this one service; the stub keeps no
     * state of its own.
     */
    public final V2RayVpnService service;

    public RemoteVpnStub(V2RayVpnService service) {
        this.service = service;
        // Registering the descriptor makes queryLocalInterface on this binder return the stub
        // itself, so a caller in the same process gets this object instead of a proxy.
        attachInterface(this, "app.evdetec.v2ray.IRemoteVpnService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int Id, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user transaction codes carry an interface token. System codes such as
        // INTERFACE_TRANSACTION skip the check, and a token mismatch makes enforceInterface throw.
        if (Id >= FIRST_CALL_TRANSACTION && Id <= 0xffffff) {
            data.enforceInterface("app.evdetec.v2ray.IRemoteVpnService");
        }
        // Answers a descriptor query with the same string the stub was registered under.
        if (Id == INTERFACE_TRANSACTION) {
            reply.writeString("app.evdetec.v2ray.IRemoteVpnService");
            return true;
        }

        switch (Id) {
            case 1 -> {
                // Sets the field directly, not through a service method; any nonzero int counts as
                // true, so 1 and -1 both enable it.
                service.internalMode = data.readInt() != 0;
                reply.writeNoException();
                return true;
            }
            case 2 -> {
                setAutoStart(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 3 -> {
                setMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 4 -> {
                stopVpn();
                reply.writeNoException();
                return true;
            }
            case 5 -> {
                startVpn();
                reply.writeNoException();
                return true;
            }
            case 6 -> {
                // Each read replies with writeNoException followed by the value, in that order,
                // which is the layout the reading side unmarshals.
                int value1 = service.status;
                reply.writeNoException();
                reply.writeInt(value1);
                return true;
            }
            case 7 -> {
                int value1 = service.selectedIndex;
                reply.writeNoException();
                reply.writeInt(value1);
                return true;
            }
            case 8 -> {
                // Booleans travel as 1 or 0.
                int value1 = service.internalMode ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(value1);
                return true;
            }
            case 9 -> {
                int value1 = service.temporaryMode ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(value1);
                return true;
            }
            case 10 -> {
                int value1 = service.running ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(value1);
                return true;
            }
            case 11 -> {
                // A null binder in the parcel leaves cb null, and that null is passed to the
                // service as it is.
                RemoteVpnCallback cb = null;
                IBinder binder = data.readStrongBinder();
                // Use the local callback directly, otherwise wrap the binder in a proxy
                if (binder != null) {
                    IInterface qOLI = binder.queryLocalInterface("app.evdetec.v2ray.IRemoteVpnCallback");
                    if ((qOLI != null) && (qOLI instanceof RemoteVpnCallback)) {
                        cb = (RemoteVpnCallback) qOLI;
                    } else {
                        RemoteVpnCallbackProxy proxy = new RemoteVpnCallbackProxy();
                        cb = proxy;
                        proxy.remote = binder;
                    }
                }
                unregisterCallback(cb);
                reply.writeNoException();
                return true;
            }
            case 12 -> {
                RemoteVpnCallback cb = null;
                IBinder binder = data.readStrongBinder();
                // Use the local callback directly, otherwise wrap the binder in a proxy
                if (binder != null) {
                    IInterface qOLI = binder.queryLocalInterface("app.evdetec.v2ray.IRemoteVpnCallback");
                    if ((qOLI != null) && (qOLI instanceof RemoteVpnCallback)) {
                        cb = (RemoteVpnCallback) qOLI;
                    } else {
                        RemoteVpnCallbackProxy proxy = new RemoteVpnCallbackProxy();
                        cb = proxy;
                        proxy.remote = binder;
                    }
                }
                registerCallback(cb);
                reply.writeNoException();
                return true;
            }
            default -> {
                // Unknown codes go to Binder, which also handles its own system transactions.
                return super.onTransact(Id, data, reply, flags);
            }
        }
    }

    @Override
    public final void setMode(int mode) {
        service.setMode(mode);
    }

    @Override
    public final void stopVpn() {
        service.stopVpn();
    }

    @Override
    public final void setAutoStart(boolean enabled) {
        service.setAutoStart(enabled);
    }

    @Override
    public final void registerCallback(RemoteVpnCallback callback) {
        service.registerCallback(callback);
    }

    @Override
    public final void startVpn() {
        service.startVpn();
    }

    @Override
    public final boolean isPaused() {
        // Returns internalMode, the same field transaction 8 reports.
        return service.internalMode;
    }

    @Override
    public final void unregisterCallback(RemoteVpnCallback callback) {
        service.unregisterCallback(callback);
    }

    @Override
    public final int getState() {
        // Returns selectedIndex, as transaction 7 does.
        return service.selectedIndex;
    }

    @Override
    public final boolean isRunning() {
        return service.running;
    }

    @Override
    public final boolean isConnected() {
        // Returns temporaryMode, as transaction 9 does.
        return service.temporaryMode;
    }
}
