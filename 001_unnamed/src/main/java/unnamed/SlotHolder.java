/* The shared empty-slot marker of the composer. */
package unnamed;

public final class SlotHolder {
    public static final SlotMarker empty = new SlotMarker();

    private SlotHolder() {
    }
}
