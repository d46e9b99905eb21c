/* Helpers for NodeVector. */
package unnamed;

public final class NodeVectors {
    private NodeVectors() {
    }

    /** Removes and returns the last element; null for a null or empty stack. */
    public static NodeElement popLast(NodeVector stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        NodeElement last = stack.items[--stack.size];
        stack.items[stack.size] = null;
        return last;
    }
}
