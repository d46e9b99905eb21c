/* Lets the V2Ray core keep its outbound sockets outside the tunnel, through VpnService.protect of
 * the running V2RayVpnService; without a service nothing can be protected. */
package unnamed;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import libv2ray.SocketProtector;

public final class SocketProtectorHolder implements SocketProtector {
    public final int kind;

    public SocketProtectorHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean protect(long fd) {
        java.lang.ref.SoftReference ref = V2RayConnector.serviceRef;
        V2RayVpnService service = ref != null ? (V2RayVpnService) ref.get() : null;
        return service != null && service.protect((int) fd);
    }
}
