/* Runs ads SDK work on one background thread; the owner is kept only for logging. */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AdsExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> submit(Object owner, Runnable task) {
        return this.executor.submit(task);
    }
}
