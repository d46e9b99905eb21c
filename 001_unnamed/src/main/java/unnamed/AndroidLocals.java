/* Composition locals of Android: the resources the composition reads. */
package unnamed;

public final class AndroidLocals {
    public static final LocalKey resources = new LocalKey("resources", null);

    private AndroidLocals() {
    }
}
