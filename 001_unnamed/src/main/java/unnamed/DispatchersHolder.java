/* A coroutine dispatcher that hands its work to the wrapped kotlinx.coroutines dispatcher. */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Every call is forwarded unchanged, so work runs on the wrapped dispatcher's threads and toString
 * reports the wrapped dispatcher.
 */
public final class DispatchersHolder extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    public DispatchersHolder(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Forwarding this check lets the wrapped dispatcher decide when a block may run in place
        // instead of being posted.
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}
