/*
 * Holds the state of one suspended call to PairChecks.execute: the fields keep values across the
 * suspension, and invokeSuspend stores the resumed value and passes this same frame back into
 * execute.
 */
package unnamed;

public final class SuspendInvocation extends ContinuationBase {
    public Holder source;
    public int labelBits;
    public Mediator mediator;
    public Object result;

    public SuspendInvocation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelBits before re-entering and leaves the lower bits untouched.
        this.labelBits |= Integer.MIN_VALUE;
        return PairChecks.execute(null, this);
    }
}
