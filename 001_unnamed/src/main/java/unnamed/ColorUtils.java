/* Color math on packed colors (see ColorValue) and node lookups for drawing. */
package unnamed;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static long rgba(float red, float green, float blue, float alpha, Object colorSpace) {
        int a = Math.round(clamp(alpha) * 255.0F);
        int r = Math.round(clamp(red) * 255.0F);
        int g = Math.round(clamp(green) * 255.0F);
        int b = Math.round(clamp(blue) * 255.0F);
        return ColorValue.fromArgb((a << 24) | (r << 16) | (g << 8) | b);
    }

    /** Component-wise mix: fraction 0 gives start, 1 gives stop. */
    public static long lerp(long start, long stop, float fraction) {
        return rgba(mix(ColorValue.red(start), ColorValue.red(stop), fraction),
                mix(ColorValue.green(start), ColorValue.green(stop), fraction),
                mix(ColorValue.blue(start), ColorValue.blue(stop), fraction),
                mix(ColorValue.alpha(start), ColorValue.alpha(stop), fraction), ColorSpaceSet.srgb);
    }

    public static int toArgb(long color) {
        return ColorValue.argb(color);
    }

    /** The coordinator of an attached node; kind is the capability asked for (1 = draw). */
    public static Coordinator requireCoordinator(DrawNode drawNode, int kind) {
        Coordinator coordinator = ((NodeHolder) drawNode).node.coordinator;
        if (coordinator == null) {
            throw new IllegalStateException("Node is not attached to a coordinator");
        }
        return coordinator;
    }

    private static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static float clamp(float v) {
        return Math.max(0.0F, Math.min(1.0F, v));
    }
}
