/* Composition locals of the UI: the screen density. */
package unnamed;

public final class UiLocals {
    public static final LocalKey density = new LocalKey("density", new ExecutorContext(1.0F));

    private UiLocals() {
    }
}
