/* Runs store updates one at a time. */
package unnamed;

public final class GuardedScheduler {
    private final Object guard = new Object();

    public void runGuarded(Runnable section) {
        synchronized (this.guard) {
            section.run();
        }
    }
}
