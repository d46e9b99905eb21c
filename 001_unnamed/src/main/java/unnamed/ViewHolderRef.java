/* Reference from a scrollable's fling state to the view host that owns keyboard focus. */
package unnamed;

public final class ViewHolderRef {
    public Host b;

    /** A view host that can name its focus owner. */
    public interface Host {
        Object getFocusOwner();
    }
}
