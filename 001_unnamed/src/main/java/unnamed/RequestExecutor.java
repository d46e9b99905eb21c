/* Runs a request's network work off the caller's thread. */
package unnamed;

import java.util.concurrent.Executor;

public final class RequestExecutor {
    public final Executor executor;

    public RequestExecutor(Executor executor) {
        this.executor = executor;
    }

    public void run(Runnable task) {
        this.executor.execute(task);
    }
}
