/* A coroutine scope (kotlinx.coroutines.CoroutineScope); getContext is its coroutine context. */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScope2 extends kotlinx.coroutines.CoroutineScope {
    default CoroutineContext getContext() {
        return getCoroutineContext();
    }

    /** Cancels the scope's job and so every coroutine running in it. */
    default void cancel() {
        kotlinx.coroutines.CoroutineScopeKt.cancel(this, null);
    }
}
