/* Auto-scrolls a list while a drag holds near its edge, at a speed shaped by a RampCurve (TaskRunner case 2 runs each frame). */
package unnamed;

import android.widget.ListView;

public final class FlingScroller {
    /** The view that receives the cancel event and the frame posts. */
    public final StateView target;
    /** The list that is scrolled. */
    public final ListView listTarget;
    public final RampCurve scroller = new RampCurve();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public FlingScroller(StateView target, ListView listTarget) {
        this.target = target;
        this.listTarget = listTarget;
    }

    /** Scrolling goes on only while the list can still move in the ramp's direction. */
    public boolean shouldAnimate() {
        float velocity = scroller.targetVelocity;
        return velocity != 0.0f && listTarget.canScrollList(velocity > 0.0f ? 1 : -1);
    }
}
