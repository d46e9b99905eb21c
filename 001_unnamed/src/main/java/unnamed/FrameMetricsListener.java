/*
 * Frame timings of the window holding the connect button: after 10 slow frames in a row (over
 * 32 ms each) the button animates with reduced motion, as it does in power-save mode.
 */
package unnamed;

import android.view.FrameMetrics;
import android.view.Window;

import app.evdetec.common.ui.views.VpnConnectionButtonView;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final VpnConnectionButtonView view;
    public int slowFrames;

    public FrameMetricsListener(VpnConnectionButtonView view) {
        this.view = view;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        long durationNanos = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION);
        slowFrames = durationNanos > 32_000_000L ? slowFrames + 1 : 0;
        if (slowFrames >= 10) {
            slowFrames = 0;
            view.reduceMotion.setValue(Boolean.TRUE);
        }
    }
}
