/* A scheduled timeout and its future; cancel stops it. */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledHandle {
    public final TimeoutTask task;
    public final ScheduledFuture future;

    public ScheduledHandle(TimeoutTask task, ScheduledFuture future) {
        this.task = task;
        this.future = future;
    }

    public void cancel() {
        // Passing false lets a timeout that is already running finish rather than interrupting its
        // thread.
        this.future.cancel(false);
    }

    public boolean timedOut() {
        // Reads the task's fired flag, so a timeout that ran before cancel still reports true.
        return this.task.fired;
    }
}
