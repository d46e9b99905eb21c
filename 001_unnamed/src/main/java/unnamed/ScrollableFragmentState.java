/*
 * Fling state of a scrollable, read by SwipeGestureListener kind 0: b the focus holder, c the
 * scroll orientation (1 horizontal, 2 vertical) and d true while flings are to be ignored. A fling
 * along the orientation moves focus by one step.
 */
package unnamed;

public final class ScrollableFragmentState {
    public ViewHolderRef b;
    public int c;
    public boolean d;
}
