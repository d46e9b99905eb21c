/*
 * Turns successive timestamps into a rate clamped to 0–100, returning null for a call that lands
 * in the same bucket with the same divisor as the last accepted one.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ThroughputSampler {
    public long lastTimestamp;
    public long lastBucket = Long.MIN_VALUE;
    public int lastDivisor;

    public final Double sampleRate(long timestamp, long divisor) {
        if (!(divisor > 0)) {
            Logger3.throwIllegalArgument("Failed requirement.");
            return null;
        }
        long bucket = timestamp / divisor;
        if (bucket == lastBucket && divisor == lastDivisor)
            return null;

        double rate;
        long delta = lastTimestamp;
        // The first accepted call has no previous timestamp and reports 0.
        if (delta == 0) rate = 0.0;
        else {
            // The rate is the time since the last accepted call divided by 1e6. For example,
            // 5_000_000 then 7_500_000 gives 2.5, and a backwards step clamps to 0.
            rate = RangesKt.coerceIn((timestamp - delta) / 1E06, 0.0, 100.0);
        }
        this.lastTimestamp = timestamp;
        this.lastBucket = bucket;
        this.lastDivisor = (int) divisor;
        return rate;
    }
}
