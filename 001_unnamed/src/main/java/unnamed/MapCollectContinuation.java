/*
 * Suspension frame for SessionSubscriberSource.b. It keeps the source map, its iterator, the
 * result map being filled, the current entry and key, and the state label across suspensions.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class MapCollectContinuation extends ContinuationBase {
    public LinkedHashMap map;
    public Iterator iterator;
    public LinkedHashMap resultMap;
    public xk3 entry;
    public Object key;
    public int label;
    public Object result;
    public final SessionSubscriberSource owner;

    public MapCollectContinuation(SessionSubscriberSource sessionSubscriberSource, Continuation2 continuation2) {
        super(continuation2);
        this.owner = sessionSubscriberSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the top bit of label, then calls owner.b with this
        // same frame so its saved fields go back into b.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(this);
    }
}
