/*
 * Base of the compiled suspend state machines (Kotlin's ContinuationImpl): resumeWith runs
 * invokeSuspend and passes its outcome to the completion. Lambdas build a fresh copy of themselves
 * through create, under any of the continuation names the subclasses use.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl implements Continuation2 {

    @SuppressWarnings("unchecked")
    public ContinuationBase(Continuation<?> completion) {
        super((Continuation<Object>) completion);
    }

    public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public ContinuationLink create(ContinuationLink completion, Object value) {
        return (ContinuationLink) create((CoroutineContinuation) completion, value);
    }

    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        return create((ContinuationLink) completion, value);
    }

    public Continuation2 create(Continuation2 completion, Object value) {
        return (Continuation2) create((Continuation<Object>) completion, value);
    }

    /** Entry used by the Kotlin runtime (createCoroutineUnintercepted). */
    @Override
    @SuppressWarnings("unchecked")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) create(ContinuationAdapter.of(completion), value);
    }
}
