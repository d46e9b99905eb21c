/* A suspend block chosen by kind; kind 4 runs a SupplierFn (e.g. a UI notice) in the launching scope. */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class TaskLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Object target;
    public final byte kind;

    public TaskLambda(Object target, Continuation completion, byte kind) {
        // Arity 2 matches Function2: the launching scope plus the continuation.
        super(2, completion);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The incoming value is dropped, and target and kind are copied into a fresh instance
        // bound to the new completion, so each launch runs its own copy.
        return new TaskLambda(this.target, completion, this.kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds that fresh instance and runs its body at once, resuming with Unit.
        return ((TaskLambda) (Object) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the resumed result carries a failure, it is rethrown before the body runs.
        kotlin.ResultKt.throwOnFailure(result);
        switch (this.kind) {
            case 4:
                ((SupplierFn) this.target).invoke();
                return kotlin.Unit.INSTANCE;
            // Only kind 4 has a body, and any other kind throws.
            default:
                throw new IllegalStateException("unknown task kind " + this.kind);
        }
    }
}
