/* A value computed once, on first getValue, by its supplier (kotlin's synchronized lazy). */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class aw3 implements Lazy<Object> {
    private final Lazy<Object> delegate;

    public aw3(SupplierFn supplier) {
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
}
