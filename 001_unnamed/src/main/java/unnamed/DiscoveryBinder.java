/*
 * The binder DiscoveryService hands to its clients: it serves IDiscoveryService in the same process
 * directly and unpacks the transactions written by RemoteDiscoveryProxy for callers elsewhere.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.evdetec.v2ray.discovery.DiscoveryService;

import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.Libv2ray;

public final class DiscoveryBinder extends Binder implements RemoteCallback {
    public final DiscoveryService service;

    public DiscoveryBinder(DiscoveryService service) {
        this.service = service;
        // Registering this object under DESCRIPTOR lets queryLocalInterface return it to callers
        // in the same process, so they call the methods below directly; onTransact runs only for
        // callers in other processes.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean isReachable(Network network, boolean strict) {
        ConnectivityManager cm = service.connectivityManager;
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(network);
        // True only when the network reports the NOT_VPN capability, meaning it is not itself a
        // VPN. A missing ConnectivityManager or missing capabilities gives false. With strict set,
        // a socket protection connection (currentProbe) is also required, since
        // DiscoverySocketProtector refuses sockets in strict mode when currentProbe is null.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                && (!strict || service.currentProbe != null);
    }

    @Override
    public void startDiscovery(Network network, String requestId, String config, long timeoutMillis, boolean strict, IDiscoveryCallback callback) {
        // Both start paths end in service.startProbe; this one passes no completion listener.
        service.startProbe(network, requestId, config, timeoutMillis, strict, callback, null);
    }

    @Override
    public void startDiscoveryWithListener(Network network, String requestId, String config, long timeoutMillis, boolean strict, IDiscoveryCallback callback, DiscoveryListener listener) {
        service.startProbe(network, requestId, config, timeoutMillis, strict, callback, listener);
    }

    /** Flags one probe as cancelled and asks the core to stop it. */
    @Override
    public void stopDiscovery(String requestId) {
        // Only ids present in activeProbes reach the core's cancel; an unknown or already removed
        // id is ignored.
        AtomicBoolean cancel = service.activeProbes.get(requestId);
        if (cancel != null) {
            cancel.set(true);
            Libv2ray.cancelDiscoveryProbe(requestId);
        }
    }

    @Override
    public void cancelDiscovery() {
        service.cancelAllProbes();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is the framework's query for the descriptor and carries no
        // interface token, so it is answered before enforceInterface.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside 1–5 are left to Binder's default handling, which covers the framework's
        // own transactions and returns false for unknown codes.
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface checks the token the proxy wrote first and throws SecurityException on
        // a mismatch. Every read after it must follow the exact order RemoteDiscoveryProxy wrote,
        // or later fields are misread.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: {
                // A leading int marks whether a Network parcelable follows; 0 means null.
                Network network = data.readInt() != 0 ? Network.CREATOR.createFromParcel(data) : null;
                boolean reachable = isReachable(network, data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(reachable ? 1 : 0);
                return true;
            }
            case 3:
                stopDiscovery(data.readString());
                reply.writeNoException();
                return true;
            case 4:
                cancelDiscovery();
                reply.writeNoException();
                return true;
            // Codes 2 and 5 both land here with the same field layout, and code 5 adds a listener
            // binder at the end. For example, a code 2 call reads network, requestId, config,
            // timeout, strict and callback, then starts the probe with a null listener.
            default: {
                Network network = data.readInt() != 0 ? Network.CREATOR.createFromParcel(data) : null;
                String requestId = data.readString();
                String config = data.readString();
                long timeout = data.readLong();
                boolean strict = data.readInt() != 0;
                IDiscoveryCallback callback = callbackOf(data.readStrongBinder());
                DiscoveryListener listener = code == 5 ? listenerOf(data.readStrongBinder()) : null;
                service.startProbe(network, requestId, config, timeout, strict, callback, listener);
                reply.writeNoException();
                return true;
            }
        }
    }

    /**
     * The same-process callback object is used as is; otherwise an IDiscoveryCallback proxy is
     * built that parcels each call. A null binder gives a null callback.
     */
    static IDiscoveryCallback callbackOf(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(IDiscoveryCallback.DESCRIPTOR);
        if (local instanceof IDiscoveryCallback) return (IDiscoveryCallback) local;
        return new IDiscoveryCallback() {
            @Override
            public void onDiscovered(String requestId, String resultJson) throws RemoteException {
                Parcel out = Parcel.obtain();
                try {
                    // Inside the anonymous class DESCRIPTOR resolves to the IDiscoveryCallback
                    // constant it inherits, not the outer one, so the receiving callback's token
                    // check matches.
                    out.writeInterfaceToken(DESCRIPTOR);
                    out.writeString(requestId);
                    out.writeString(resultJson);
                    // FLAG_ONEWAY with a null reply returns without waiting for the client to
                    // handle the result.
                    binder.transact(1, out, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    out.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    /**
     * This wraps the completion listener the same way callbackOf wraps the callback. Its proxy
     * writes DiscoveryListener's descriptor and sends onComplete as one-way transaction 1.
     */
    static DiscoveryListener listenerOf(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DiscoveryListener.DESCRIPTOR);
        if (local instanceof DiscoveryListener) return (DiscoveryListener) local;
        return new DiscoveryListener() {
            @Override
            public void onComplete(String requestId) throws RemoteException {
                Parcel out = Parcel.obtain();
                try {
                    out.writeInterfaceToken(DESCRIPTOR);
                    out.writeString(requestId);
                    binder.transact(1, out, null, FLAG_ONEWAY);
                } finally {
                    out.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
