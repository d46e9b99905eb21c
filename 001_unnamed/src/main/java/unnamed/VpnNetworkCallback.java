/* Follows the device's default internet network and sets it as the tunnel's underlying network,
 * so the system accounts traffic and metering to the network the VPN really uses. */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final V2RayVpnService service;

    public VpnNetworkCallback(V2RayVpnService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        service.setUnderlyingNetworks(new Network[] {network});
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        service.setUnderlyingNetworks(new Network[] {network});
    }

    @Override
    public void onLost(Network network) {
        service.setUnderlyingNetworks(null);
    }
}
