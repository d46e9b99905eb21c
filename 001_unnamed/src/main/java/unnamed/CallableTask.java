/* A future task that runs a Callable. */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class CallableTask extends FutureTask<Object> {
    public CallableTask(Callable callable) {
        super(callable);
    }
}
