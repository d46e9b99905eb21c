/* Layout modifiers: fillMax makes content fill its parent. */
package unnamed;

public final class BaseModifiers {
    public static final Object fillMax = new ClosedSignal("FILL_MAX_SIZE", (byte) 2);

    private BaseModifiers() {
    }
}
