/* A color packed into a long as in Compose: the sRGB ARGB int in the upper 32 bits. */
package unnamed;

/**
 * Wraps a packed long only for equality and hashing; the static methods work on the raw long.
 */
public final class ColorValue {
    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }

    public static long fromArgb(int argb) {
        // The sign extension of a negative ARGB is shifted out, so 0xFF336699 becomes
        // 0xFF33669900000000.
        return ((long) argb) << 32;
    }

    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    public static float alpha(long color) {
        // Reads the top byte and divides it by 255, so 0x80 gives about 0.502.
        return ((color >>> 56) & 0xff) / 255.0F;
    }

    public static float red(long color) {
        return ((color >>> 48) & 0xff) / 255.0F;
    }

    public static float green(long color) {
        return ((color >>> 40) & 0xff) / 255.0F;
    }

    public static float blue(long color) {
        return ((color >>> 32) & 0xff) / 255.0F;
    }

    public static long withAlpha(long color, float alpha) {
        // Alpha is clamped first, so 1.5 gives 255 and 0.5 rounds to 128; the RGB bytes stay as
        // they were.
        int a = Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F);
        return fromArgb((a << 24) | (argb(color) & 0x00ffffff));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorValue && ((ColorValue) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }
}
