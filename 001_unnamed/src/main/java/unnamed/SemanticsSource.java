/* A chain element that contributes semantics properties. */
package unnamed;

public interface SemanticsSource {
    boolean clearsDescendants();

    boolean mergesDescendants();

    void applyTo(SemanticsReceiver receiver);
}
