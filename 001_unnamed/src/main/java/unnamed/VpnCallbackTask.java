/*
 * Shows one session value the VPN service sent on NewSchoolActivity, on the activity's handler.
 * kind 0 (onStatusChanged): the session length in the total-time label; 1 (onState): the seconds
 * connected so far; 2 (onError): the selected gift index, redrawn into the gift rows; 3
 * (onProgress): the seconds left, on the connect button. Times read H:MM:SS.
 */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import java.util.Locale;

public final class VpnCallbackTask implements Runnable {
    public final RemoteVpnCallbackStub callback;
    public final int value;
    public final byte kind;

    public VpnCallbackTask(RemoteVpnCallbackStub callback, int value, byte kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        NewSchoolActivity activity = (NewSchoolActivity) callback.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (activity.totalTimeText != null) {
                    activity.totalTimeText.setText(format(value));
                }
                return;
            case 1:
                if (activity.secondConnectedTimeText != null) {
                    activity.secondConnectedTimeText.setText(format(value));
                }
                return;
            case 2:
                activity.remainingGifts = value;
                activity.updateGiftItems(4, value);
                return;
            default:
                if (activity.connectButton != null) {
                    activity.connectButton.setTime(format(value));
                }
        }
    }

    static String format(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
