/* An immutable node of a persistent map; changes return a new node and leave this one as it was. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TrieNode {
    public final Map<Object, Object> entries;

    public TrieNode(Map<Object, Object> entries) {
        this.entries = entries;
    }

    public Object get(Object key) {
        return this.entries.get(key);
    }

    public TrieNode put(Object key, Object value) {
        Map<Object, Object> copy = new HashMap<>(this.entries);
        copy.put(key, value);
        return new TrieNode(copy);
    }

    /** This node if key is absent, null if removing it leaves nothing, else a new node without it. */
    public TrieNode remove(int hash, Object key, int shift) {
        if (!this.entries.containsKey(key)) {
            return this;
        }
        if (this.entries.size() == 1) {
            return null;
        }
        Map<Object, Object> copy = new HashMap<>(this.entries);
        copy.remove(key);
        return new TrieNode(copy);
    }
}
