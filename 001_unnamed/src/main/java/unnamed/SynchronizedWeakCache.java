package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class SynchronizedWeakCache {
    /**
     * A process-wide map with weakly held keys, whose individual operations are synchronized.
     */
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
