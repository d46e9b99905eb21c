/*
 * A suspend lambda of the given arity (Kotlin's SuspendLambda), as the Kotlin files name it.
 * Kotlin subclasses override invokeSuspend(result: Result<Any?>) and create(Continuation<Any?>, Any?).
 */
package unnamed;

public abstract class KotlinSuspendLambda extends SuspendFunctionBase {
    public KotlinSuspendLambda(int arity, kotlin.coroutines.Continuation<?> completion) {
        super(arity, ContinuationAdapter.of(completion));
    }
}
