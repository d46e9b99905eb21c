/* A timeout that records when it has fired; cancelled tasks never fire. */
package unnamed;

public final class TimeoutTask implements Runnable {
    public final TimeoutAction action;
    public volatile boolean fired;

    public TimeoutTask(TimeoutAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.fired = true;
    }
}
