/* An insertion-ordered persistent map: first and last key, and each key's Links in map. */
package unnamed;

public final class LinkedEntries {
    public static final LinkedEntries EMPTY = new LinkedEntries(Markers.chainEnd, Markers.chainEnd, TrieMap.EMPTY);
    public final Object first;
    public final Object last;
    public final TrieMap map;

    public LinkedEntries(Object first, Object last, TrieMap map) {
        this.first = first;
        this.last = last;
        this.map = map;
    }

    /** Appends key at the end; an existing key keeps its place. */
    public LinkedEntries add(Object key) {
        if (this.map.get(key) != null) {
            return this;
        }
        if (this.map.size == 0) {
            return new LinkedEntries(key, key, this.map.put(key, new Links(Markers.chainEnd, Markers.chainEnd)));
        }
        Links lastLinks = (Links) this.map.get(this.last);
        TrieMap updated = this.map.put(this.last, new Links(lastLinks.previous, key))
                .put(key, new Links(this.last, Markers.chainEnd));
        return new LinkedEntries(this.first, key, updated);
    }
}
