/* A suspend lambda of the given arity (Kotlin's SuspendLambda); the subclass supplies create, invoke and invokeSuspend. */
package unnamed;

public abstract class SuspendLambda extends SuspendFunctionBase {
    public SuspendLambda(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
