/*
 * Builds a header value of name/value pairs separated by spaces. The pairs given at construction
 * are joined once and cached, and pairs in the store at call time are appended after them.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentBuilder {

    public final String cachedValue;
    public final HeaderStore store;

    public UserAgentBuilder(Set<wu> pairs, HeaderStore store) {
        this.cachedValue = joinPairs(pairs);
        this.store = store;
    }

    public static String joinPairs(Set<wu> pairs) {
        StringBuilder ua = new StringBuilder();
        Iterator<wu> it = pairs.iterator();
        // Example: pairs a=1 and b=2 give "a/1 b/2", in the set's iteration order; an empty set
        // gives an empty string.
        while (it.hasNext()) {
            wu pair = it.next();
            ua.append(pair.name);
            ua.append('/');
            ua.append(pair.value);
            if (it.hasNext()) {
                ua.append(' ');
            }
        }
        return ua.toString();
    }

    public final String currentValue() {
        Set dynamicPairs;
        synchronized (store.entries) {
            dynamicPairs = Collections.unmodifiableSet(store.entries);
        }
        // With an empty store the cached string is returned alone, with no trailing space.
        if (dynamicPairs.isEmpty()) return cachedValue;
        Set currentPairs;
        synchronized (store.entries) {
            currentPairs = Collections.unmodifiableSet(store.entries);
        }
        return new StringBuilder(cachedValue)
            .append(' ')
            .append(joinPairs(currentPairs))
            .toString();
    }
}
