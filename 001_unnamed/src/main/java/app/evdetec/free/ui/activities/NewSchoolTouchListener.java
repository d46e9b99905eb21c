/*
 * Handles touches for a sliding side panel and for an ActionDialog, chosen by mode. Modes 0 and 1
 * pass events to the activity's gesture detector. On release they call animateSidePanel with true
 * when the panel has moved to -120 dp or beyond, and with false otherwise. Other modes toggle the
 * dialog on release and record the time of the touch.
 */
package app.evdetec.free.ui.activities;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import dialog.ActionDialog;

import ads2.AppUtils;

public final class NewSchoolTouchListener
    implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    private boolean onSwipeTouch(View view, MotionEvent motionEvent) {
        final NewSchoolActivity activity = (NewSchoolActivity) this.target;
        activity.gestureDetector.onTouchEvent(motionEvent);

        // 0 is ACTION_DOWN and 1 is ACTION_UP. The down position is kept in dragOffset, and any
        // other action counts as movement.
        if (motionEvent.getAction() == 0) {
            activity.dragOffset = motionEvent.getRawX();
        } else if (motionEvent.getAction() != 1) {
            activity.touchMoved = true;
        } else {
            // If a fling was already handled, the panel is left alone and the flag is reset for
            // the next gesture. Example: a release at -150 dp calls animateSidePanel(true), and
            // one at -80 dp calls it with false.
            if (!activity.flingHandled) {

                if (activity.slideMenu.getTranslationX() <= (-AppUtils.dpToPx(120.0f))) {
                    activity.animateSidePanel(true);
                } else {
                    activity.animateSidePanel(false);
                }
            } else {
                activity.flingHandled = false;
            }

            // Returning false on release lets the event go on. Down and move return true, so the
            // view keeps receiving the rest of the gesture.
            return false;
        }
        return true;
    }

    private boolean onPanelTouch(View view, MotionEvent motionEvent) {
        final NewSchoolActivity activity = (NewSchoolActivity) this.target;


        if (motionEvent.getAction() == 1) {

            if (activity.slideMenu.getTranslationX() <= (-AppUtils.dpToPx(120.0f))) {
                activity.animateSidePanel(true);
            } else {
                activity.animateSidePanel(false);
            }
            return false;
        }
        // Every event other than a release clears touchMoved before the detector sees it. This is
        // the reverse of mode 0, which sets the flag on movement.
        activity.touchMoved = false;
        activity.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    private boolean onDialogTouch(View view, MotionEvent motionEvent) {
        ActionDialog rippleDialog = (ActionDialog) this.target;
        if (motionEvent.getAction() == 1) {
            // A negative gap, or one over 300 ms since the last touch, clears recentlyTouched
            // before the dialog is toggled.
            long elapsedTime = SystemClock.uptimeMillis() - ((ActionDialog) this.target).lastTouchTime;
            if (elapsedTime < 0 || elapsedTime > 300L) {
                ((ActionDialog) this.target).recentlyTouched = false;
            }
            rippleDialog.toggle();
            rippleDialog.recentlyTouched = true;
            rippleDialog.lastTouchTime = SystemClock.uptimeMillis();
        }



        // Always returns false, so the view still runs its own touch handling after this listener.
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(this.mode) {
            case 0:
                return onSwipeTouch(view, motionEvent);
            case 1:
                return onPanelTouch(view, motionEvent);
            default:
                return onDialogTouch(view, motionEvent);
        }
    }

    public NewSchoolTouchListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
