/* A future completed from outside with a value or a failure. */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class SettableResult extends AbstractResolvableFuture<Object> implements ListenableResult {
    public boolean setValue(Object value) {
        return set(value);
    }

    public boolean setFailure(Throwable failure) {
        return setException(failure);
    }
}
