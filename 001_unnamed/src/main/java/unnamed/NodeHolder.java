/* A drawing node backed by a UI tree node. */
package unnamed;

public abstract class NodeHolder implements DrawNode {
    public final ModifierNode node = new ModifierNode();
}
