/*
 * Entry returned while iterating a HashMapBuilder's entries. Its setValue writes the new value
 * through to the builder and keeps the iterator usable afterwards.
 */
package unnamed;

public final class MutableMapEntry extends MapEntryBase {
    public Object value;
    public final BuilderEntriesIterator map;

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        Object previous = this.value;
        this.value = obj;
        BuilderBaseIterator baseIterator = this.map.baseIterator;
        HashMapBuilder builder = baseIterator.builder;
        Object objectKey = this.key;
        // If the key is no longer in the builder, only this entry's copy changes.
        if (!builder.containsKey(objectKey)) {
            return previous;
        }
        boolean nextWasInvoked = baseIterator.nextWasInvoked;
        if (nextWasInvoked) {
            if (!nextWasInvoked) {
                CloseFallback.throwIllegalState();
                return null;
            }
            // The key under the iterator's cursor is read before put, because put can reshape the
            // trie; the path is then rebuilt to find that key again.
            TrieNodeCursor internalNode = baseIterator.path[baseIterator.pathLastIndex];
            Object rootKey = internalNode.buffer[internalNode.index];
            builder.put(objectKey, obj);
            // rebuild the iterator path so it points at the same key again
            baseIterator.resetPath(rootKey != null ? rootKey.hashCode() : 0, builder.root, rootKey, 0);
        } else {
            builder.put(objectKey, obj);
        }
        // Storing the builder's new count keeps the iterator's expected count in step with this
        // write.
        baseIterator.expectedModCount = builder.modCount;
        return previous;
    }

    public MutableMapEntry(BuilderEntriesIterator map, Object key, Object value) {
        super(key, value, (byte) 0);
        this.map = map;
        this.value = value;
    }
}
