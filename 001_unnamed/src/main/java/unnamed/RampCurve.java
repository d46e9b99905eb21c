/*
 * Computes an envelope level over time. The level is 0 before startTime, rises during fade-in, and
 * after holdStartTime follows a ramp shaped by sustainLevel and fadeOutDuration.
 */
package unnamed;

public final class RampCurve {
    public short fadeInDuration;
    public float initialLevel;
    public long startTime;
    public long holdStartTime;
    public float sustainLevel;
    public int fadeOutDuration;
    public short releaseDuration;
    public long stopTime;
    /** Time of the last scroll step taken along this curve. */
    public long lastTime;
    /** Scroll speed at full level, in pixels per millisecond. */
    public float targetVelocity;

    public final float getLevelAt(long currentTime) {
        long start = this.startTime;

        // Before ramp-up begins
        if (currentTime < start) {
            return 0.0f;
        }

        // If release phase has started
        long hold = this.holdStartTime;
        // A negative holdStartTime means the release phase has not begun. Once it has, the level
        // is (1 - sustainLevel) + normalized * sustainLevel, so with sustainLevel 0.8 a normalized
        // 0 gives 0.2 and 1 gives 1.0.
        if (hold >= 0 && currentTime >= hold) {
            float normalized = kotlin.ranges.RangesKt.coerceIn(
                    (currentTime - hold) / (float) this.fadeOutDuration,
                    0.0f,
                    1.0f
            );
            return (1.0f - this.sustainLevel) + normalized * this.sustainLevel;
        }

        // During fade-in (ramp-up)
        float normalized = kotlin.ranges.RangesKt.coerceIn(
                (currentTime - start) / (float) this.fadeInDuration,
                0.0f,
                1.0f
        );
        // Fade-in tops out at half level. For example, 50 into a fadeInDuration of 200 passes a
        // ratio of 0.25, and a normalized 1 gives 0.5.
        return 0.5f * normalized;
    }
}
