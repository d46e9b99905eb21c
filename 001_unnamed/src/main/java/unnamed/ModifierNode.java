/* A node of the UI tree: attached while on screen, drawn through its coordinator. */
package unnamed;

public final class ModifierNode {
    public boolean attached;
    public Coordinator coordinator;
}
