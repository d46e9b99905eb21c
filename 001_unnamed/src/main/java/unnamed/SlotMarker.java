/* Marks a composition slot that holds no remembered value yet. */
package unnamed;

public final class SlotMarker {
    @Override
    public String toString() {
        return "Empty";
    }
}
