/*
 * Polls a view's visible share every 100 ms (TaskRunner case 19) and reports one VisibilityEvent
 * once the view has stayed visible enough, with window focus, for the tracker's minimum time.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewVisibilityPoller {
    public final View view;
    public final Tracker tracker;
    /** The caller's clock, passed into the event. */
    public final Function0<Long> getTime;
    public final Function1<VisibilityEvent, Unit> callback;
    public final AtomicBoolean done = new AtomicBoolean(false);

    public ViewVisibilityPoller(View view, Tracker tracker, Function0<Long> getTime, Function1<VisibilityEvent, Unit> callback) {
        this.view = view;
        this.tracker = tracker;
        this.getTime = getTime;
        this.callback = callback;
    }

    /** Stops polling. */
    public void close() {
        done.set(true);
    }

    /** Decides when a run of visible samples counts as an impression. */
    public static final class Tracker {
        private final int minShare;
        private final long minDurationMillis;
        private long visibleSince = -1L;

        public Tracker(int minShare, long minDurationMillis) {
            this.minShare = minShare;
            this.minDurationMillis = minDurationMillis;
        }

        public VisibilityEvent evaluate(long elapsedRealtime, long time, int share, boolean focused) {
            if (share < minShare || !focused) {
                visibleSince = -1L;
                return null;
            }
            if (visibleSince < 0) {
                visibleSince = elapsedRealtime;
            }
            return elapsedRealtime - visibleSince >= minDurationMillis ? new VisibilityEvent(time, share) : null;
        }
    }
}
