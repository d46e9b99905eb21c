/*
 * Binder stub for the IDiscoveryCallback interface. onTransact unmarshals transaction 1 into two
 * strings and calls onDiscovered. onDiscovered posts a DiscoveryResultTask onto the service's main
 * handler; the task carries the stored result, config and timestamp together with the method
 * string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryCallbackStub extends Binder implements IDiscoveryCallback {
    public final NetworkProbeManager service;
    public final RemoteResult result;
    public final ProbeConfig config;
    public final long timestamp;

    public DiscoveryCallbackStub(NetworkProbeManager networkProbeManager, RemoteResult remoteResult, ProbeConfig probeConfig, long timestamp) {
        this.service = networkProbeManager;
        this.result = remoteResult;
        this.config = probeConfig;
        this.timestamp = timestamp;
        // Registering the descriptor lets a same-process lookup return this object directly, and
        // it supplies the token that enforceInterface checks.
        attachInterface(this, "app.evdetec.v2ray.discovery.IDiscoveryCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onDiscovered(String ip, String method) {
        // Posting moves the work off the binder thread onto the thread that runs mainHandler.
        service.mainHandler.post(new DiscoveryResultTask(this, result, config, timestamp, method));
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Transaction codes between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION
        if (code >= 1 && code <= 16777215) {
            in.enforceInterface("app.evdetec.v2ray.discovery.IDiscoveryCallback");
        }
        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            out.writeString("app.evdetec.v2ray.discovery.IDiscoveryCallback");
            return true;
        } else if (code == 1) {
            // The two strings must be read in the same order the caller wrote them.
            String packageName = in.readString();
            String appObfuscation = in.readString();
            onDiscovered(packageName, appObfuscation);
            out.writeNoException();
            return true;
        } else {
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, in, out, flags);
        }
    }
}
