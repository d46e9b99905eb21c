/* Integer and color arithmetic helpers. */
package unnamed;

public final class ColorMath {
    private ColorMath() {
    }

    /** a + b - c + d, wrapping like int arithmetic. */
    public static int mix(int a, int b, int c, int d) {
        return a + b - c + d;
    }

    /** The ARGB int of a packed color (see ColorValue). */
    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }
}
