/* Hands a delegate worker's result to its ConstraintTrackingWorker once the delegate finishes, unless constraints went unmet meanwhile. */
package unnamed;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class ListenerTask implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> delegateFuture;

    public ListenerTask(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> delegateFuture, byte kind, boolean unused) {
        this.worker = worker;
        this.delegateFuture = delegateFuture;
    }

    @Override
    public void run() {
        synchronized (worker.g) {
            if (worker.h) {
                worker.i.set(ListenableWorker.Result.retry());
            } else {
                worker.i.setFuture(delegateFuture);
            }
        }
    }
}
