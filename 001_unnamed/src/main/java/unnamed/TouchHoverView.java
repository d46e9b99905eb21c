/* A view that replays its last touch as a hover event (TaskRunner case 1 posts the replay). */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchHoverView extends View {
    /** The last touch or hover event seen, kept for the posted replay. */
    public MotionEvent lastMotionEvent;
    /** Meta state passed along with the replayed event. */
    public int pointerState;

    public TouchHoverView(Context context) {
        super(context);
    }

    /** Sends a copy of the event with the given action through the generic-motion (hover) path. */
    public void dispatchHover(MotionEvent event, int action, int metaState, boolean fromTouch) {
        MotionEvent hover = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action, event.getX(), event.getY(), metaState);
        if (fromTouch) {
            hover.setSource(event.getSource());
        }
        dispatchGenericMotionEvent(hover);
        hover.recycle();
    }
}
