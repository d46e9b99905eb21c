/*
 * Look of the splash logo: colours, the shine that sweeps over the logo (duration, angle,
 * strength, band width, pause between sweeps), the logo's size as a fraction of the view and the
 * delay before the intro starts.
 */
package unnamed;

public final class ShimmerSpec {
    public final int baseColor;
    public final int shineColor;
    public final int sweepDurationMs;
    public final float angleDegrees;
    public final float shineStrength;
    public final float logoSizeFraction;
    public final float bandWidthFraction;
    public final int repeatDelayMs;
    public final int startDelayMs;

    public ShimmerSpec() {
        this(0xFF1E88E5, 0xFFFFFFFF, 1400, 20.0f, 0.6f, 0.7f, 0.25f, 900, 200);
    }

    public ShimmerSpec(int baseColor, int shineColor, int sweepDurationMs, float angleDegrees, float shineStrength,
                       float logoSizeFraction, float bandWidthFraction, int repeatDelayMs, int startDelayMs) {
        this.baseColor = baseColor;
        this.shineColor = shineColor;
        this.sweepDurationMs = sweepDurationMs;
        this.angleDegrees = angleDegrees;
        this.shineStrength = shineStrength;
        this.logoSizeFraction = logoSizeFraction;
        this.bandWidthFraction = bandWidthFraction;
        this.repeatDelayMs = repeatDelayMs;
        this.startDelayMs = startDelayMs;
    }

    /**
     * A copy with some values replaced. Bit i of keep set keeps the current value of the i-th
     * constructor parameter; cleared takes the given one (given are parameter 4, the shine
     * strength, 5, the logo size fraction, and 8, the start delay).
     */
    public static ShimmerSpec copy(ShimmerSpec current, float shineStrength, float logoSizeFraction, int startDelayMs, int keep) {
        return new ShimmerSpec(current.baseColor, current.shineColor, current.sweepDurationMs, current.angleDegrees,
                (keep & 16) != 0 ? current.shineStrength : shineStrength,
                (keep & 32) != 0 ? current.logoSizeFraction : logoSizeFraction,
                current.bandWidthFraction, current.repeatDelayMs,
                (keep & 256) != 0 ? current.startDelayMs : startDelayMs);
    }
}
