/*
 * Suspension frame for FlowEmitterWrapper.emit. invokeSuspend stores the result, sets the top bit
 * of label and re-enters emit with a null value and this frame.
 */
package unnamed;

public final class FlowEmitContinuation2 extends ContinuationBase {
    public final FlowEmitterWrapper flow;
    public int label;
    public Object result;

    public FlowEmitContinuation2(FlowEmitterWrapper flowEmitterWrapper, Continuation2 continuation2) {
        super(continuation2);
        this.flow = flowEmitterWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
