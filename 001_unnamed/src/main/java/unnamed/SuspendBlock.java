/*
 * A suspend lambda of the given arity (Kotlin's SuspendLambda), as the ads coroutines name it.
 * Kotlin subclasses override invokeSuspend(result: Result<Any?>) and create(ContinuationLink, Any?).
 */
package unnamed;

public abstract class SuspendBlock extends SuspendFunctionBase {
    public SuspendBlock(int arity, kotlin.coroutines.Continuation<?> completion) {
        super(arity, ContinuationAdapter.of(completion));
    }
}
