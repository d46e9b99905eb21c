/*
 * The V2Ray core's socket protector inside DiscoveryService: each outbound socket of a probe is
 * handed to the VPN service (ISocketProtection), so probes go out on the real network even while
 * the tunnel is up. Without a connection to the VPN service nothing needs protecting.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import app.evdetec.v2ray.discovery.DiscoveryService;

import java.io.IOException;

import libv2ray.SocketProtector;

public final class DiscoverySocketProtector implements SocketProtector {
    public final DiscoveryService service;

    public DiscoverySocketProtector(DiscoveryService service) {
        this.service = service;
    }

    @Override
    public boolean protect(long fd) {
        SocketProtectionApi api = service.currentProbe;
        if (api == null) {
            return !service.strictMode;
        }
        try (ParcelFileDescriptor dup = ParcelFileDescriptor.fromFd((int) fd)) {
            // A duplicate goes over the binder and is closed here; the core keeps its own.
            return api.protect(dup);
        } catch (IOException | RuntimeException | android.os.RemoteException failed) {
            return false;
        }
    }
}
