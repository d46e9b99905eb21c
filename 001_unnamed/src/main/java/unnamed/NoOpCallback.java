/* A runnable that does nothing; stands in for a callback that must no longer act. */
package unnamed;

public final class NoOpCallback implements Runnable {
    public final byte kind;

    public NoOpCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
