/* A future completed from outside: set, setException or cancel. */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public abstract class SettableFutureBase extends AbstractResolvableFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
