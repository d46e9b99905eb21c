/* Screen density for converting between pixels and dp. */
package unnamed;

public final class ExecutorContext {
    private final float density;

    public ExecutorContext(float density) {
        this.density = density;
    }

    public float getDensity() {
        return this.density;
    }
}
