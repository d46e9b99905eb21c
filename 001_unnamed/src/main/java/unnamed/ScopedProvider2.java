/*
 * Memoizes the result of a wrapped ValueProvider, so the delegate's get runs at most once and
 * every later call returns the same object. It uses double-checked locking on volatile fields,
 * with a private sentinel to tell "not computed yet" apart from a stored null.
 */
package unnamed;

public final class ScopedProvider2 implements ValueProvider {
    public static final Object UNSET = new Object();
    public volatile ValueProvider delegate;
    public volatile Object value;

    public static ScopedProvider2 of(ValueProvider delegateProvider) {
        // Wrapping an existing ScopedProvider2 again would add a second cache, so that instance is
        // returned as it is.
        if (delegateProvider instanceof ScopedProvider2) {
            return (ScopedProvider2) delegateProvider;
        }
        ScopedProvider2 scopedProvider = new ScopedProvider2();
        scopedProvider.value = UNSET;
        scopedProvider.delegate = delegateProvider;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object unset = UNSET;
        if (obj == unset) {
            // The unlocked read above is the fast path; the value is read again under the lock
            // because another thread may have stored it in the meantime.
            synchronized (this) {
                obj = this.value;
                if (obj == unset) {
                    obj = this.delegate.get();
                    // A call to get made on the same thread from inside delegate.get can store a
                    // value first, because synchronized is reentrant; an equal object is accepted,
                    // but a different one throws.
                    Object latest = this.value;
                    if (latest == unset || latest == obj) {
                        this.value = obj;
                        // Dropping the delegate after the value is stored releases it for
                        // collection; any later call takes the fast path and never reads the
                        // delegate.
                        this.delegate = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + latest + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return obj;
    }
}
