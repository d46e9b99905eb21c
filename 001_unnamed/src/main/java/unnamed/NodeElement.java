/*
 * One element in a layout node's modifier chain. kindSet says which capabilities this element has
 * (bit 8 = semantics); aggregateKindSet also covers every element after it.
 */
package unnamed;

public class NodeElement {
    public int kindSet;
    public int aggregateKindSet;
    public NodeElement parent;
    public NodeElement child;
}
