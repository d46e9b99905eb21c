/* Timeline of one connect attempt: when it started and how it ended (the first end counts). */
package unnamed;

import android.os.SystemClock;

public final class AttemptTracker {
    public final long startedAt = SystemClock.elapsedRealtime();
    public volatile String endReason;
    public volatile long endedAt;

    public synchronized void end(String reason) {
        if (endReason == null) {
            endReason = reason;
            endedAt = SystemClock.elapsedRealtime();
        }
    }
}
