/*
 * Walks the entries of a LinkedNodeMap in link order, starting after the header node and stopping
 * when it comes back to it, giving either each node or each node's value. It fails fast with
 * ConcurrentModificationException when the map's modCount changes outside the iterator, and its
 * remove goes through the map so that the recorded count stays in step.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class NodeIterator implements Iterator {

    /**
     * Mode 0 makes next return the MapNode itself; any other value returns the node's value.
     */
    public final byte mode;
    public final LinkedNodeMap map;
    public MapNode next;
    public MapNode lastReturned;
    public int expectedModCount;

    public NodeIterator(LinkedNodeMap map, byte mode) {
        this.mode = mode;
        this.map = map;
        this.next = map.header.next;
        this.lastReturned = null;
        this.expectedModCount = map.modCount;
    }


    public final MapNode nextNode() {
        MapNode node = this.next;
        LinkedNodeMap map = this.map;
        // Reaching the header means the walk is done; the end is reported through
        // CloseFallback.noSuchElement and null is returned.
        if (node == map.header) {
            CloseFallback.noSuchElement();
            return null;
        } else if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            this.next = node.next;
            this.lastReturned = node;
            return node;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.map.header;
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                return nextNode();
            default:
                return nextNode().value;
        }
    }

    @Override
    public final void remove() {
        // Only the last node returned by next can be removed, and only once, because lastReturned
        // is cleared after the removal.
        MapNode node = this.lastReturned;
        if (node == null) {
            FipsLogger.illegalState();
            return;
        }
        LinkedNodeMap map = this.map;
        map.removeNode(node, true);
        this.lastReturned = null;
        // Taking the new count from the map after removing the node lets iteration go on after
        // this change made by the iterator itself.
        this.expectedModCount = map.modCount;
    }
}
