/* A layout node's modifier chain, from head to tail. */
package unnamed;

public final class ElementChain {
    public final NodeElement head;
    public final TailNode tail;

    public ElementChain(NodeElement head, TailNode tail) {
        this.head = head;
        this.tail = tail;
    }
}
