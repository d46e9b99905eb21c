/* A growable stack of chain elements. */
package unnamed;

import java.util.Arrays;

public final class NodeVector {
    public NodeElement[] items;
    public int size;

    public NodeVector(NodeElement[] items) {
        this.items = items;
    }

    public void add(NodeElement element) {
        // When full, the array grows to double its size but at least 16: length 0 becomes 16, a
        // full 16 becomes 32.
        if (this.size == this.items.length) {
            this.items = Arrays.copyOf(this.items, Math.max(16, this.size * 2));
        }
        this.items[this.size++] = element;
    }
}
