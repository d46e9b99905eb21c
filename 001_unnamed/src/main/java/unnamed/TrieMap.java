/* A persistent (immutable) map: put returns a new map, the old one stays valid. */
package unnamed;

import java.util.HashMap;

public final class TrieMap {
    public static final TrieMap EMPTY = new TrieMap(new TrieNode(new HashMap<>()), 0);
    public final TrieNode root;
    public final int size;

    public TrieMap(TrieNode root, int size) {
        this.root = root;
        this.size = size;
    }

    public Object get(Object key) {
        return this.root.get(key);
    }

    public TrieMap put(Object key, Object value) {
        boolean present = this.root.entries.containsKey(key);
        return new TrieMap(this.root.put(key, value), present ? this.size : this.size + 1);
    }
}
