/*
 * Shows a session time the VPN service reported on RewardAdActivity, as H:MM:SS. The argument
 * order picks the row: (seconds, activity) is the time connected so far, (activity, seconds) the
 * session's total length.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

import app.evdetec.free.ui.activities.RewardAdActivity;

import java.util.Locale;

public final class RewardStatusTask implements Runnable {
    public final RewardAdActivity activity;
    public final int seconds;
    public final boolean total;

    public RewardStatusTask(int connectedSeconds, RewardAdActivity activity) {
        this.activity = activity;
        this.seconds = connectedSeconds;
        this.total = false;
    }

    public RewardStatusTask(RewardAdActivity activity, int totalSeconds) {
        this.activity = activity;
        this.seconds = totalSeconds;
        this.total = true;
    }

    @Override
    public void run() {
        AppCompatTextView view = total ? activity.totalTime : activity.connectedTime;
        if (activity.isDestroyed() || view == null) {
            return;
        }
        int s = Math.max(0, seconds);
        view.setText(String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
