/* A float that moves to its target over the spec's duration; getValue reads the value at this moment. */
package unnamed;

import android.os.SystemClock;

public final class AnimatedState {
    public final String label;
    public final AnimSpec spec;
    private float from;
    private float target;
    private long startedAt;

    public AnimatedState(float initial, AnimSpec spec, String label) {
        this.from = initial;
        this.target = initial;
        this.spec = spec;
        this.label = label;
    }

    private float valueAt(long now) {
        if (this.spec.durationMs <= 0) {
            return this.target;
        }
        float t = (now - this.startedAt) / (float) this.spec.durationMs;
        return this.from + (this.target - this.from) * this.spec.ease(t);
    }

    public synchronized Float getValue() {
        return valueAt(SystemClock.uptimeMillis());
    }

    /** A new target starts from the current value. */
    public synchronized void animateTo(float newTarget) {
        if (newTarget == this.target) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        this.from = valueAt(now);
        this.target = newTarget;
        this.startedAt = now;
    }
}
