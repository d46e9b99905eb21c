/* A scope over a fixed coroutine context (what kotlinx.coroutines' CoroutineScope(context) builds). */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class AppCoroutineScope implements CoroutineScope2 {
    public final CoroutineContext context;

    public AppCoroutineScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ")";
    }
}
