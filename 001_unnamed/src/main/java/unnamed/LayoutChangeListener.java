/*
 * A single layout-change listener whose behaviour is picked by the kind byte, with target cast to
 * the matching type on every call. Kinds 0 and 1 act only when the view's width or height differs
 * from the previous layout. Kind 0 hands a ConstraintLayout to ViewRefresher, and kind 1
 * posts a DeferredRunnable for a CarouselLayoutManager. Any other kind reapplies window insets on
 * the RestrictedAppsActivity on every layout pass.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

	public final byte kind;

	public final Object target;

	public LayoutChangeListener(Object obj, byte kind) {
		this.kind = kind;
		this.target = obj;
	}

	@Override // android.view.View.OnLayoutChangeListener
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		byte kind = this.kind;
		Object obj = this.target;
		switch (kind) {
			case 0:
				ConstraintLayout constraintLayout = (ConstraintLayout) obj;
				// Compares sizes, not positions. A view moved from left 0, right 100 to left 10,
				// right 110 keeps width 100 and is ignored.
				if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
					ViewRefresher.refresh(constraintLayout);
					return;
				}
				return;
			case 1:
				CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) obj;
				if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
					// Posting queues the work on the view's message queue instead of running it
					// inside this callback.
					view.post(new DeferredRunnable(carouselLayoutManager, (byte) 8));
					return;
				}
				return;
			default:
				// A target of the wrong type for its kind throws ClassCastException at the cast.
				RestrictedAppsActivity restrictedAppsActivity = (RestrictedAppsActivity) obj;
				int defaultValue = RestrictedAppsActivity.DEFAULT_VALUE;
				restrictedAppsActivity.applyWindowInsets(view);
				return;
		}
	}
}
