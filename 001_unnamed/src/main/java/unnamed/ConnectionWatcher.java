/*
 * Runs when a worldwide connect attempt's deadline passes without a result (kind 4): the attempt
 * has been recorded as failed, so the VPN service it started is told to stop.
 */
package unnamed;

import android.content.Context;

public final class ConnectionWatcher implements DeadlineCallback {
    public final Context context;
    public final byte kind;

    public ConnectionWatcher(Context context, byte kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            VpnConnector.sendDiagnosticBroadcast(this.context, "deadline_expired");
        }
    }
}
