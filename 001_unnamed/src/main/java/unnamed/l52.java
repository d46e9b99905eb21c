/* Range helpers (kotlin.ranges coerceIn). */
package unnamed;

public final class l52 {
    private l52() {
    }

    /** Clamps value into [min, max]. */
    public static float b(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
