/* A value computed once, on first use, by its supplier (kotlin's synchronized lazy). */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyHolder implements Lazy<Object> {
    public final Lazy<Object> delegate;

    public LazyHolder(SupplierFn supplier) {
        this.delegate = LazyKt.lazy(supplier::invoke);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
