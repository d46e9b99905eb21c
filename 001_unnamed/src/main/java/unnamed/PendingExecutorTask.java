/*
 * Holds one CombinedTask and acts on it through the handler's hooks: it interrupts the task when
 * asked and, when the inputs are done, submits the task to its own executor.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class PendingExecutorTask extends ServiceConnectionHandler {
    public CombinedTask task;

    @Override
    public final void interruptRunning() {
        InterruptibleTask runningTask = this.task;
        if (runningTask != null) {
            runningTask.interrupt();
        }
    }

    @Override
    public final void runWhenDone() {
        CombinedTask pendingTask = this.task;
        if (pendingTask != null) {
            try {
                pendingTask.executor.execute(pendingTask);
                return;
            } catch (RejectedExecutionException e) {
                pendingTask.future.setException(e);
                return;
            }
        }
    }

    @Override
    public final void release(int reason) {
        // Reason 0 throws a NullPointerException through throw null.
        if (reason == 0) {
            throw null;
        }
        inputs = null;
        // Any other reason clears the inputs, and only reason 1 also drops the task.
        if (reason == 1) {
            this.task = null;
        }
    }

    public PendingExecutorTask(FutureCollection futures, boolean stopOnFailure, boolean collectResults) {
        super(futures, stopOnFailure, collectResults);
    }
}
