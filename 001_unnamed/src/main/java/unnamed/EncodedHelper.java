/* Receives the V2Ray core's lifecycle callbacks for V2RayConnector: start, stop and status lines
 * are logged, and a stop the service did not ask for (core gone while the tunnel runs) stops the
 * tunnel too. */
package unnamed;

import android.util.Log;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import libv2ray.CoreCallbackHandler;

public final class EncodedHelper implements CoreCallbackHandler {
    public final int kind;

    public EncodedHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public long startup() {
        Log.i("V2RayCore", "core started");
        return 0;
    }

    @Override
    public long shutdown() {
        Log.i("V2RayCore", "core stopped");
        java.lang.ref.SoftReference ref = V2RayConnector.serviceRef;
        V2RayVpnService service = ref != null ? (V2RayVpnService) ref.get() : null;
        if (service != null && service.running && !service.stopping) {
            service.stopVpn("core_stopped");
        }
        return 0;
    }

    @Override
    public long onEmitStatus(long code, String message) {
        Log.i("V2RayCore", code + " " + message);
        return 0;
    }
}
