/* Work that runs synchronously on a background thread (TaskRunner case 23) and completes its future with the result or the failure. */
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import java.util.concurrent.Callable;

public final class BlockingTask {
    public final ResolvableFuture<Object> future = ResolvableFuture.create();
    private final Callable<Object> work;

    public BlockingTask(Callable<Object> work) {
        this.work = work;
    }

    public Object doWork() throws Exception {
        return work.call();
    }
}
