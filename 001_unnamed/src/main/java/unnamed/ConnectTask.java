/*
 * One background attempt of an open VPN recovery, run on the launcher's single-thread executor.
 * It records the attempt (server protocol, country, diagnostic attempt id and number) and hands
 * the reconnect to the UI thread, where it runs only while the recovery it belongs to is still
 * open and its signal not cancelled; the recovery then ends through finishRecovery.
 */
package unnamed;

import android.util.Log;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class ConnectTask implements Runnable {
    public final NewSchoolActivity activity;
    public final ServerProfile protocol;
    public final String countryCode;
    public final String attemptId;
    public final CancellationSignal signal;
    public final long attempt;

    public ConnectTask(NewSchoolActivity activity, ServerProfile protocol, String countryCode, String attemptId,
                       CancellationSignal signal, long attempt) {
        this.activity = activity;
        this.protocol = protocol;
        this.countryCode = countryCode;
        this.attemptId = attemptId;
        this.signal = signal;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        Log.i("EvdeTecRecovery", "Recovery attempt " + attempt + " (" + attemptId + "): " + protocol + " in " + countryCode);
        NewSchoolActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (signal.cancelled || activity.pendingRecovery == null || activity.isDestroyed()) {
                return;
            }
            // The attempt is handed over; a later tick may submit the next one.
            activity.connectFuture = null;
            activity.connectionController.connect(activity, activity, activity, activity, activity.vpnController,
                    ConnectTrigger.RECONNECT_AT_HOME_TO_REAL, false);
        });
    }
}
