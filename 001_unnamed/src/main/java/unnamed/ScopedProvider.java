/*
 * Wraps an e23 so that its get result is computed once and then cached. wrap builds the wrapper;
 * get fills the cache under a lock and then drops the delegate.
 */
package unnamed;

public final class ScopedProvider implements e23 {
    public static final Object UNINITIALIZED = new Object();
    public volatile e23 delegate;
    public volatile Object cachedValue;

    public static e23 wrap(e23 provider) {
        // An existing ScopedProvider is returned as is, so wrapping twice never adds a second
        // cache.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.cachedValue = UNINITIALIZED;
        scopedProvider.delegate = provider;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        // Volatile fields let the cached value be read without the lock. The lock is taken only
        // while the value is still UNINITIALIZED, and the value is checked again inside it.
        Object result = this.cachedValue;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.cachedValue;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    Object current = this.cachedValue;
                    // The lock is reentrant, so delegate.get may call back into get on the same
                    // thread and store a value; the outer result must then be that same object.
                    if (current != uninitialized && current != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different " +
                                        "results: " + current + " & " + result +
                                        ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = result;
                    // Clearing delegate lets it be released, since it is never called again.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
