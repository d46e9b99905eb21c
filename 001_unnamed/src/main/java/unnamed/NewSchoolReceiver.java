/*
 * The launcher's broadcast receiver. The tag given at construction picks what it handles:
 * 0 the activity actions sent from the notification controls (key 11 the tunnel is running,
 * 12 it is not), 1 the V2Ray service status (31 core running, 32 start failed, 41 stopped,
 * 61 connection test result), 2 the restart broadcast com.selvirio.vpn.restart (log in again and
 * reload the session), 3 the timer-disconnect broadcast com.selvirio.vpn.timer_disconnect_action
 * (the session time ran out).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class NewSchoolReceiver extends BroadcastReceiver {
    public final NewSchoolActivity activity;
    public final byte tag;

    public NewSchoolReceiver(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NewSchoolActivity activity = this.activity;
        switch (tag) {
            case 0:
            case 1:
                // A missing intent or key (0) matches nothing.
                if (intent != null) {
                    onStatus(activity, intent.getIntExtra("key", 0), intent);
                }
                return;
            case 2:
                // Restart: a new session id, then the login flow runs again and reloads the session.
                ApiClient.resetSessionId();
                activity.splashFlow.attemptLogin(activity, activity, true);
                return;
            default:
                // The session time is used up: the service has already torn the tunnel down, so
                // only the screen follows, through Disconnecting as the connect sequence does.
                activity.vpnController.setAutoSelect(Boolean.FALSE);
                activity.updateConnectionState(ConnectionState.Disconnecting);
                activity.updateConnectionState(ConnectionState.Disconnected);
        }
    }

    private static void onStatus(NewSchoolActivity activity, int key, Intent intent) {
        NodeManager controller = activity.vpnController;
        switch (key) {
            case 11:
                controller.setAutoSelect(Boolean.TRUE);
                // Going through Connecting lets observers see the whole transition.
                if (activity.mainScreenShown && activity.connectButton.getState() == ConnectionState.Disconnected) {
                    activity.updateConnectionState(ConnectionState.Connecting);
                    activity.updateConnectionState(ConnectionState.Connected);
                }
                return;
            case 12:
                controller.setAutoSelect(Boolean.FALSE);
                return;
            case 31:
                controller.setAutoSelect(Boolean.TRUE);
                // The core runs; the connection test (61) decides whether it is usable: key 6 asks the
                // service to run it, and an open attempt moves on to its probe stage.
                if (controller.connection != null) {
                    controller.connection.running = true;
                    controller.connection.inFlight.set(true);
                }
                AccessibilityHelper.sendBroadcast(activity, "app.evdetec.action.service", 6, "");
                if (activity.mainScreenShown) {
                    activity.startConnectProgress(2);
                }
                return;
            case 32:
                controller.setAutoSelect(Boolean.FALSE);
                activity.connectionController.retryConnect(activity, activity, activity, controller, activity.mainScreenShown, false);
                return;
            case 41:
                controller.setAutoSelect(Boolean.FALSE);
                if (activity.mainScreenShown && activity.connectButton.getState() != ConnectionState.Disconnected) {
                    activity.updateConnectionState(ConnectionState.Disconnected);
                }
                return;
            case 61: {
                String content = intent.getStringExtra("content");
                if (content == null) {
                    return;
                }
                // Success is a substring match; a worldwide verification counts as success too.
                if (content.contains("Success") || intent.getBooleanExtra("worldwideVerified", false)) {
                    if (controller.connection != null) {
                        controller.connection.onAttemptFinished("success", null, null);
                    }
                    activity.finishRecovery(true);
                    if (activity.mainScreenShown) {
                        activity.startConnectProgress(3);
                        activity.updateConnectionState(ConnectionState.Connected);
                    } else {
                        activity.onSplashReady();
                    }
                } else {
                    activity.connectionController.retryConnect(activity, activity, activity, controller, activity.mainScreenShown, false);
                }
                return;
            }
            default:
        }
    }
}
