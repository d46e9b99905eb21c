/* Suspend lambda run on the main dispatcher that returns the main thread's Choreographer. */
package unnamed;

import android.view.Choreographer;
import kotlin.Unit;

/**
 * Coroutine lambda that yields the Choreographer of the thread it resumes on. invoke builds a
 * fresh instance for the given completion and runs it straight away. Choreographer.getInstance is
 * per thread, so the dispatcher decides which Choreographer comes back.
 */
public final class ChoreographerLookup extends SuspendLambda implements Function2 {
    public ChoreographerLookup(Continuation2 completion) {
        super(2, completion);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new ChoreographerLookup(completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChoreographerLookup) create(ContinuationAdapter.of((kotlin.coroutines.Continuation<?>) completion), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before any lookup happens.
        kotlin.ResultKt.throwOnFailure(result);
        return Choreographer.getInstance();
    }
}
