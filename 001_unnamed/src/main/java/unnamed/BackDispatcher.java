/* A back dispatcher: lock holds its handlers and inputs; clear drops every handler. */
package unnamed;

public final class BackDispatcher {
    public final ConsentLock lock;

    public BackDispatcher(Runnable fallback) {
        this.lock = new ConsentLock(fallback);
    }

    public final void clear() {
        lock.clear();
    }
}
