/* A runnable that does nothing, the adapter's icon callback until the list is attached. */
package unnamed;

public final class DeferredAction implements Runnable {
    public final byte kind;

    public DeferredAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
