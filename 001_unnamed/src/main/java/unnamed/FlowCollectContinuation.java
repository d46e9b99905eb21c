/*
 * Holds the state of a suspended collect call on its owner: the fields L$1 and L$2 keep values
 * across suspension. On resume it stores the result and sets the sign bit of label, then calls
 * collect again with itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class FlowCollectContinuation extends ContinuationBase {
    public Serializable L$1;
    public Iterator L$2;
    public Object result;
    public int label;
    public final NullCacheHandler owner;

    public FlowCollectContinuation(NullCacheHandler owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.collectAll(null, null, this);
    }
}
