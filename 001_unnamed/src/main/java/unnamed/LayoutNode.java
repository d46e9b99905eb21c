/* A node of the layout tree with its modifier chain. */
package unnamed;

public final class LayoutNode {
    public final ElementChain chain;

    public LayoutNode(ElementChain chain) {
        this.chain = chain;
    }
}
