/*
 * Turns touches that land outside a dialog's content view into events the dialog sees as outside
 * touches, while touches inside pass through untouched. windowLeft and windowTop shift the content
 * bounds into the event's coordinate space.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
  public final Dialog dialog;
  public final int windowLeft;
  public final int windowTop;
  public final int touchSlop;

  public DialogOutsideTouchListener(Dialog dialog, Rect windowFrame) {
    this.dialog = dialog;
    windowLeft = windowFrame.left;
    windowTop = windowFrame.top;
    // The scaled window touch slop is used below to place a forwarded event beyond it.
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View rootView, MotionEvent event) {
    View content = rootView.findViewById(android.R.id.content);
    float left = windowLeft + content.getLeft();
    float right = left + content.getWidth();
    float top = windowTop + content.getTop();
    float bottom = top + content.getHeight();
    RectF contentRect = new RectF(left, top, right, bottom);

    if (contentRect.contains(event.getX(), event.getY())) {
      // Returning false lets a touch inside the content continue through normal dispatch.
      return false;
    }


    // A copy is changed so the original event stays intact.
    MotionEvent forwarded = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // A release outside the content is reported as an outside touch.
      forwarded.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Send a DOWN event placed beyond the touch slop, outside the window.
      forwarded.setAction(MotionEvent.ACTION_DOWN);
      float tooFarAway = -touchSlop - 1;
      forwarded.setLocation(tooFarAway, tooFarAway);
    }

    rootView.performClick();
    // The result comes from the dialog's own onTouchEvent on the modified copy.
    return dialog.onTouchEvent(forwarded);
  }
}
