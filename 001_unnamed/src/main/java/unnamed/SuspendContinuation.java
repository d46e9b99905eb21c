/*
 * Continuation that stores the resumed value and re-enters outer.execute with itself. Setting the
 * sign bit of label marks the resumption while the lower bits keep their value.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendingTask outer;
    public int label;
    public Object result;

    public SuspendContinuation(SuspendingTask outer, ContinuationBase completion) {
        super(completion);
        this.outer = outer;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.execute(this);
    }
}
