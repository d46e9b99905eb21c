/*
 * Holds a clock and a map of PriorityConfig entries per priority, and computes retry delays from
 * them. A delay grows as a power of 3 in the number of earlier attempts. It is scaled by a backoff
 * unit and a log-based factor, floored at nowMillis minus the clock's time, and capped at the
 * priority's maxAllowedDelay.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final TimeSource clock;
    public final HashMap values;

    public SchedulerConfig(TimeSource clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(ExecutionPriority priority, long nowMillis, int attemptNumber, boolean wasPreviousFailure) {
        long timeSinceLastAttempt = nowMillis - clock.getTime();
        // Each priority passed in must have an entry in values. If it has none, config is null and
        // reading its fields throws NullPointerException.
        PriorityConfig config = (PriorityConfig) values.get(priority);
        long backoff;
        // After a failure the unit is 1 ms; otherwise it is the priority's delta.
        if (wasPreviousFailure) {
            backoff = 1L;
        } else {
            backoff = config.delta;
        }
        // On the first attempt previousAttempts is 0. Math.log(0) is negative infinity, the factor
        // becomes 1.0 and the delay equals backoff. Example after a failure with attemptNumber 3:
        // ln(2*2)=1.386, factor 6.64, and 9*1*6.64 truncates to 59.
        int previousAttempts = attemptNumber - 1;
        // 9.2103... is ln(10000).
        double backoffFactor = Math.max(
                1.0,
                9.210340371976184 / Math.log((backoff > 1L ? backoff : 2L) * previousAttempts));
        long delayMs = (long)
                (Math.pow(3.0, previousAttempts)
                        * backoff
                        * backoffFactor);
        // The cap is applied last, so maxAllowedDelay wins even when the elapsed time is larger.
        return Math.min(Math.max(delayMs, timeSinceLastAttempt), config.maxAllowedDelay);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SchedulerConfig) {
                SchedulerConfig other = (SchedulerConfig) o;
                if (clock.equals(other.clock) && values.equals(other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the clock and map hashes, so instances equal under equals hash the same.
        return (clock.hashCode() ^ 0xf4243) * 1000003 ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
