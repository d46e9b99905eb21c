/*
 * Represents a fixed, empty float range, 0.0..0.0, whose instances are all equal, with a static
 * helper that compares two values as floats.
 */
package unnamed;

public final class ZeroFloatRange {
    public static boolean lessOrEqual(Comparable comparable, Comparable comparable2) {
        // Both arguments must be Numbers, otherwise the cast throws ClassCastException; e.g. 2 and
        // 2.5 compare as 2.0 ≤ 2.5, true.
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ZeroFloatRange;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}
