/*
 * Resumes a suspended emit: it stores the resumed value, sets the sign bit of label while keeping
 * its low bits, and calls emit on flow again with itself.
 */
package unnamed;

public final class FlowEmitContinuation extends ContinuationBase {
    public final ValueCollector flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(ValueCollector flow, Continuation2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
