/* Binder interface app.evdetec.v2ray.discovery.ISocketProtection: the VPN service keeps a socket outside its tunnel. */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface SocketProtectionApi extends IInterface {
    String DESCRIPTOR = "app.evdetec.v2ray.discovery.ISocketProtection";

    /** Protects the socket; the descriptor passed is closed by the callee. */
    boolean protect(ParcelFileDescriptor descriptor) throws RemoteException;
}
