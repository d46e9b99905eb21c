/* The tunnel as the job tests look at it: the VPN service the app connected, with it and the core running. */
package jobs;

import app.evdetec.v2ray.ang.service.V2RayVpnService;
import unnamed.V2RayConnector;

final class Tunnel {
    private Tunnel() {
    }

    /** The running VPN service, or null while it or the core is not running. */
    static V2RayVpnService running() {
        Object s = V2RayConnector.serviceRef == null ? null : V2RayConnector.serviceRef.get();
        return s != null && ((V2RayVpnService) s).isRunning() && V2RayConnector.coreController.getIsRunning() ? (V2RayVpnService) s : null;
    }
}
