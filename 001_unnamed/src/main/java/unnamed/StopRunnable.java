/* Runs V2RayVpnService.stopVpn with the given reason on the thread it is posted to (main). */
package unnamed;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

public final class StopRunnable implements Runnable {
    public final V2RayVpnService service;
    public final String reason;
    public final byte kind;

    public StopRunnable(V2RayVpnService service, String reason, byte kind) {
        this.service = service;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        service.stopVpn(reason);
    }
}
