/*
 * Gesture listener whose behaviour depends on mode and on the type of target it was given. Mode 0
 * casts target to ScrollableFragmentState and turns flings into focus moves along the fragment's
 * axis. Any other mode casts target to NewSchoolActivity. There, scrolls drag a side menu open or
 * closed, scaling, clipping and dimming the views behind it, and a single tap animates the main
 * panel and sets menuTouchActive.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {

    /**
     * Its class must match mode, ScrollableFragmentState for 0 and NewSchoolActivity otherwise, or
     * the casts below throw ClassCastException.
     */
    public final Object target;
    public final byte mode;

    public SwipeGestureListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }


    private void ignoreDown(MotionEvent e) {
    }

    private void ignoreUp(MotionEvent e) {
    }

    private void ignoreCancel(MotionEvent e) {
    }

    private void ignoreMove(MotionEvent e) {
    }


    @Override
    public boolean onDown(MotionEvent e) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (mode) {
            case 0:
                ScrollableFragmentState state = (ScrollableFragmentState) target;
                ViewHolderRef holder = state.b;
                // Nothing moves while state.d is set. c picks the axis: 1 is horizontal and 2 is
                // vertical. The fling must be faster on that axis than on the other. A positive
                // velocity moves focus with 1, and a negative or zero velocity with 2. For
                // example, c == 1 with velocityX -800 and velocityY 200 gives moveFocus(2).
                if (!state.d) {
                    if (state.c == 1) {
                        if (Math.abs(velocityX) > Math.abs(velocityY)) {
                            ((FocusOwner) holder.b.getFocusOwner()).moveFocus(velocityX > 0.0f ? 1 : 2);
                        }
                    } else if (state.c == 2 && Math.abs(velocityY) > Math.abs(velocityX)) {
                        ((FocusOwner) holder.b.getFocusOwner()).moveFocus(velocityY > 0.0f ? 1 : 2);
                    }
                }
                // Mode 0 reports every fling as consumed; other modes report none.
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (mode) {
            case 0:
                return true;
            default:
                NewSchoolActivity activity = (NewSchoolActivity) target;
                // Nothing moves until the main screen is shown; the break leads to returning
                // false.
                if (!activity.mainScreenShown) {
                    break;
                }

                if (activity.menuTouchMoved) {
                    if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                        float f = activity.slideMenu.getTranslationX();
                        // On this path the drag is measured from the raw X saved in
                        // panelTranslation on the previous event and added to the menu's current
                        // translation. The new raw X is then saved for the next event.
                        float progress = e2.getRawX() - activity.panelTranslation + f;
                        activity.panelTranslation = e2.getRawX();

                        // Clamps the position to between -240dp and 0: reaching -240dp marks the
                        // panel shown, and reaching 0 marks it hidden.
                        if (progress <= -UiDimens.dpToPx(240.0f)) {
                            progress = -UiDimens.dpToPx(240.0f);
                            activity.panelShown = true;
                        } else if (progress >= 0.0f) {
                            progress = 0.0f;
                            activity.panelShown = false;
                        }

                        // The cover becomes visible as soon as the menu leaves zero and is hidden
                        // again once the menu is back at 0.
                        if (progress < 0.0f && activity.coverView.getVisibility() == View.GONE) {
                            activity.coverView.setVisibility(View.VISIBLE);
                        } else if (progress == 0.0f && activity.coverView.getVisibility() == View.VISIBLE) {
                            activity.coverView.setVisibility(View.GONE);
                        }

                        // distanceX is the previous position minus the current one, so a positive
                        // value means the finger moved left, which opens the menu. A negative
                        // value moves the menu only while it is already partly open.
                        if (progress > -UiDimens.dpToPx(240.0f) && distanceX > 0) {
                            activity.slideMenu.setTranslationX(progress);
                            activity.skyView.setTranslationX(progress);

                            // The open fraction is -translation / 240dp. Scale runs from 1 when
                            // closed down to 0.87 when fully open, the clip path gets the fraction
                            // and the cover alpha gets half of it. For example, -120dp gives a
                            // fraction of 0.5, a scale of 0.935 and an alpha of 0.25.
                            activity.skyView.setScaleX(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));
                            activity.skyView.setScaleY(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));

                            activity.skyView.setClipPath(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f));

                            activity.coverView.setAlpha(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f) * 0.5f);
                        } else if (activity.slideMenu.getTranslationX() < 0 && distanceX < 0) {
                            activity.slideMenu.setTranslationX(progress);
                            activity.skyView.setTranslationX(progress);

                            activity.skyView.setScaleX(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));
                            activity.skyView.setScaleY(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));

                            activity.skyView.setClipPath(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f));

                            activity.coverView.setAlpha(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f) * 0.5f);
                        }
                    }
                } else {
                    // Without a prior menu touch, the detector's distance is applied directly to
                    // the current translation, with the same clamp, cover and view updates as
                    // above.
                    float f = activity.slideMenu.getTranslationX() - distanceX;
                    if (f <= -UiDimens.dpToPx(240.0f)) {
                        f = -UiDimens.dpToPx(240.0f);
                        activity.panelShown = true;
                    } else if (f >= 0.0f) {
                        f = 0.0f;
                        activity.panelShown = false;
                    }

                    if (f < 0.0f && activity.coverView.getVisibility() == View.GONE) {
                        activity.coverView.setVisibility(View.VISIBLE);
                    } else if (f == 0.0f && activity.coverView.getVisibility() == View.VISIBLE) {
                        activity.coverView.setVisibility(View.GONE);
                    }
                    if (f > -UiDimens.dpToPx(240.0f) && distanceX > 0) {
                        activity.slideMenu.setTranslationX(f);
                        activity.skyView.setTranslationX(f);

                        activity.skyView.setScaleX(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));
                        activity.skyView.setScaleY(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));

                        activity.skyView.setClipPath(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f));

                        activity.coverView.setAlpha(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f) * 0.5f);
                    } else if (activity.slideMenu.getTranslationX() < 0 && distanceX < 0) {
                        activity.slideMenu.setTranslationX(f);
                        activity.skyView.setTranslationX(f);

                        activity.skyView.setScaleX(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));
                        activity.skyView.setScaleY(0.87f + 0.13f * (1 - (-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f))));

                        activity.skyView.setClipPath(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f));

                        activity.coverView.setAlpha(-activity.skyView.getTranslationX() / UiDimens.dpToPx(240.0f) * 0.5f);
                    }
                }
        }
        // The activity mode returns false on every path, even after it has moved the views.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            case 0:
                return true;
            default:
                NewSchoolActivity activity = (NewSchoolActivity) target;
                activity.animateMainPanel(false);
                activity.menuTouchActive = true;
                return true;
        }
    }
}
