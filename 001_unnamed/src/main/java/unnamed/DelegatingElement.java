/* A chain element that delegates to a list of child elements, starting at firstDelegate. */
package unnamed;

public class DelegatingElement extends NodeElement {
    public NodeElement firstDelegate;
}
