/* A future that is already done with its value; nullResult is the shared one for null. */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class CompletedResult extends AbstractResolvableFuture<Object> implements ListenableResult {
    public static final CompletedResult nullResult = new CompletedResult(null);

    public CompletedResult(Object value) {
        set(value);
    }
}
