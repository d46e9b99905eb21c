/* Animation specs. */
package unnamed;

/**
 * Builds AnimSpec tweens; tween(300) gives a spec lasting 300 ms.
 */
public final class AnimSpecs {
    private AnimSpecs() {
    }

    public static AnimSpec tween(int durationMs) {
        return new AnimSpec(durationMs);
    }
}
