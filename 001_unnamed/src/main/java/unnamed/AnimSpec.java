/* A tween: animate over durationMs with a fast-out-slow-in curve. */
package unnamed;

public final class AnimSpec {
    public final int durationMs;

    public AnimSpec(int durationMs) {
        this.durationMs = durationMs;
    }

    /** Eased progress for linear progress t in 0..1. */
    public float ease(float t) {
        float clamped = Math.max(0.0F, Math.min(1.0F, t));
        return 1.0F - (1.0F - clamped) * (1.0F - clamped);
    }
}
