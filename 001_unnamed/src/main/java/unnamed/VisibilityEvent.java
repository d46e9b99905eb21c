/* An impression: the view was shown enough, with focus, for long enough. */
package unnamed;

public final class VisibilityEvent {
    /** The caller's clock when the impression happened. */
    public final long time;
    /** Visible share at that moment, in 1/10000 of the view. */
    public final int visibleShare;

    public VisibilityEvent(long time, int visibleShare) {
        this.time = time;
        this.visibleShare = visibleShare;
    }
}
