/*
 * Touches that move the slide menu. Tag 0 is the cover over the main panel while the menu is out:
 * every event but the release feeds the gesture detector as a plain drag, and the release snaps
 * the menu. Tag 1 is the main panel: a drag that starts there follows the finger (the gesture
 * listener reads the start point), and the release snaps the menu unless a tap already closed it.
 * Snapping opens the menu once it is 120 dp or more out and closes it otherwise.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final NewSchoolActivity activity;
    public final byte tag;

    public OverlayTouchListener(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NewSchoolActivity activity = this.activity;
        int action = event.getAction();
        if (tag == 0) {
            if (action == MotionEvent.ACTION_UP) {
                snap(activity);
                return false;
            }
            activity.menuTouchMoved = false;
            activity.gestureDetector.onTouchEvent(event);
            return true;
        }
        activity.gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            activity.panelTranslation = event.getRawX();
        } else if (action != MotionEvent.ACTION_UP) {
            activity.menuTouchMoved = true;
        } else {
            // A tap has already closed the menu through the gesture listener.
            if (activity.menuTouchActive) {
                activity.menuTouchActive = false;
            } else {
                snap(activity);
            }
            return false;
        }
        return true;
    }

    private static void snap(NewSchoolActivity activity) {
        activity.animateMainPanel(activity.slideMenu.getTranslationX() <= -UiDimens.dpToPx(120.0f));
    }
}
