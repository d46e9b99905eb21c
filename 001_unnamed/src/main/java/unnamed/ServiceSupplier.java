/* Lazy suppliers of V2RayVpnService: kind 0 the ConnectivityManager, kind 1 the network callback
 * that keeps the tunnel's underlying network current. */
package unnamed;

import android.net.ConnectivityManager;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier implements Function0<Object> {
    public final V2RayVpnService service;
    public final byte kind;

    public ServiceSupplier(V2RayVpnService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return service.getSystemService(ConnectivityManager.class);
        }
        return new VpnNetworkCallback(service);
    }
}
