/* Clock of the ads client that follows the server's clock: the offset comes from the Date header of replies. */
package unnamed;

import android.os.SystemClock;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class Clock2 {
    /** Offsets below this are taken as no skew, since Date headers only carry whole seconds. */
    static final long MIN_SKEW_MS = 2000L;

    /** Server time minus device time in ms; null until a server time has been seen. */
    public volatile Long timeoutHint;

    /** Monotonic time in ms, for measuring a request's round trip. */
    public long now() {
        return SystemClock.elapsedRealtime();
    }

    public Long elapsedMillis() {
        return now();
    }

    /** Wall-clock time in ms corrected by the server offset. */
    public long nowMillis() {
        Long offset = timeoutHint;
        return System.currentTimeMillis() + (offset == null ? 0L : offset);
    }

    /** Takes the Date header of a reply whose request started and ended at the given monotonic times. */
    public void update(long startedAt, String dateHeader, long endedAt) {
        if (dateHeader == null) {
            return;
        }
        long serverMillis;
        try {
            serverMillis = ZonedDateTime.parse(dateHeader, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return;
        }
        syncWithServer(startedAt, serverMillis, endedAt);
    }

    /** The server time is taken as of the middle of the round trip. */
    public void syncWithServer(long startedAt, Long serverMillis, long endedAt) {
        if (serverMillis == null || endedAt < startedAt) {
            return;
        }
        long localAtMiddle = System.currentTimeMillis() - (endedAt - startedAt) / 2L;
        long skew = serverMillis - localAtMiddle;
        timeoutHint = Math.abs(skew) < MIN_SKEW_MS ? 0L : skew;
    }
}
