/*
 * Lets another process ask the VPN service to exclude a socket from the tunnel by passing its
 * descriptor through a Binder call. onTransact unpacks transaction 1 into a ParcelFileDescriptor,
 * runs protect, and replies with 1 or 0, while the interface query is answered with the descriptor
 * string. protect asks the service only while it is running and closes the passed descriptor on
 * every path, including when an exception is thrown.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import kotlin.io.CloseableKt;

public final class SocketProtectionStub extends Binder implements SocketProtectionApi {
    public static final int STABLE = 0;
    public final V2RayVpnService service;

    public SocketProtectionStub(V2RayVpnService v2RayVpnService) {
        this.service = v2RayVpnService;
        // Registering under this descriptor lets a same-process caller that queries it get this
        // object directly instead of a proxy.
        attachInterface(this, "app.evdetec.v2ray.discovery.ISocketProtection");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // unnamed.SocketProtectionApi
    public boolean protect(ParcelFileDescriptor parcelFileDescriptor) {
        V2RayVpnService service = this.service;
        boolean protectedSocket;
        try {
            // When running is false the && short-circuits, so the fd is never handed to the
            // service and the result is false.
            protectedSocket = service.running && service.protect(parcelFileDescriptor.getFd());
        } catch (Throwable e) {
            // The descriptor is closed with the pending exception before that exception is
            // rethrown.
            CloseableKt.closeFinally(parcelFileDescriptor, e);
            throw e;
        }
        // The descriptor is always closed once the socket has been handled
        CloseableKt.closeFinally(parcelFileDescriptor, null);
        return protectedSocket;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = true;
        // Only codes in the user call range 1..0xFFFFFF are checked against the interface token,
        // so the interface query below is answered without one.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("app.evdetec.v2ray.discovery.ISocketProtection");
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, which asks for the interface descriptor.
        if (i != 1598968902) {
            if (i == 1) {
                Parcelable.Creator<ParcelFileDescriptor> creator = ParcelFileDescriptor.CREATOR;
                // The caller writes a nonzero int when a descriptor follows; a zero int yields
                // null here.
                ParcelFileDescriptor createFromParcel = parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
                if (!protect(createFromParcel)) {
                    z = false;
                }
                // The reply is a no-exception header followed by the boolean result encoded as an
                // int.
                parcel2.writeNoException();
                parcel2.writeInt(z ? 1 : 0);
                return true;
            }
            return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString("app.evdetec.v2ray.discovery.ISocketProtection");
        return true;
    }
}
