/* Logs the launcher's connect and disconnect requests to analytics, with the trigger of a connect. */
package unnamed;

import android.os.Bundle;

import app.evdetec.free.NetApplication;

public final class ConnectLogger {

    public final void logConnectRequest(Object trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("trigger", String.valueOf(trigger));
        NetApplication.analytics.logEvent("vpn_connect_request", bundle);
    }

    public final void logDisconnectRequest() {
        NetApplication.analytics.logEvent("vpn_disconnect_request", new Bundle());
    }
}
