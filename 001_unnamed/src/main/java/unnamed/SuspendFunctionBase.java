/*
 * Base for suspend lambdas that records a fixed arity, narrowed to a byte, and reports it through
 * getArity.
 */
package unnamed;

public abstract class SuspendFunctionBase extends ContinuationBase implements FunctionWithArity {
    private final byte arity;

    public SuspendFunctionBase(int i, CoroutineContinuation continuation) {
        super(continuation);
        this.arity = (byte) i;
    }

    @Override // unnamed.FunctionWithArity
    public final int getArity() {
        return this.arity;
    }

    @Override // unnamed.ContinuationBase
    public final String toString() {
        // With no completion continuation, toString renders the lambda through LambdaRenderer
        // instead of using the base text.
        if (getCompletion() == null) {
            ReflectionHolder.factory.getClass();
            return LambdaRenderer.renderLambdaToString(this);
        }
        return super.toString();
    }
}
