package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.selvirio.vpn.R;

import java.util.List;

public final class ViewInsetsAnimationCallback extends InsetsAnimationCallback {

	public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0f, 1.1f, 0f, 1f);
	public static final DefaultTagHolder defaultStateHolder = new DefaultTagHolder((byte) 0);
	public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
	public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);

	/**
	 * Passes the given {@code animation} to the callback tagged on the view and, unless that
	 * callback stops dispatching, to all child views.
	 */
	public static void dispatchStart(View view, InsetsAnimation animation) {

		ActionModeBase impl = getInsetsCallback(view);

		if (impl != null) {
			impl.onStart(animation);

			if (!impl.continueOnSubtree) {
				return;
			}
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				dispatchStart(viewGroup.getChildAt(i), animation);
			}
		}
	}

	/**
	 * Stores the given {@code windowInsets} on the callback tagged on the view and all child
	 * views, notifying each callback until one of them stops dispatching.
	 */
	public static void dispatchWindowInsets(View view,
				InsetsAnimation animation,
				InsetsSnapshot windowInsets,
				boolean skipMatching) {
		ActionModeBase impl = getInsetsCallback(view);

		if (impl != null) {
			impl.lastInsets = windowInsets;
			if (!skipMatching) {
				impl.onPrepare(animation);

				skipMatching = !impl.continueOnSubtree;
			}
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				dispatchWindowInsets(viewGroup.getChildAt(i), animation, windowInsets, skipMatching);
			}
		}
	}

	/**
	 * Passes the given {@code progress} to the callback tagged on the view and, unless that
	 * callback stops dispatching, to all child views with the insets it returned.
	 */
	public static void dispatchProgress(
		View view, InsetsSnapshot progress, List<InsetsAnimation> runningAnimations) {
		ActionModeBase impl = getInsetsCallback(view);
		if (impl != null) {
			progress = impl.onProgress(progress, runningAnimations);

			if (!impl.continueOnSubtree) {
				return;
			}
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				dispatchProgress(viewGroup.getChildAt(i), progress, runningAnimations);
			}
		}
	}

	/**
	 * Passes the given {@code animation} and bounds to the callback tagged on the view and,
	 * unless that callback stops dispatching, to all child views.
	 */
	public static void dispatchEnd(View view,
				InsetsAnimation animation,
				InsetsBounds callback) {

		ActionModeBase impl = getInsetsCallback(view);
		if (impl != null) {
			impl.onEnd(animation, callback);

			if (!impl.continueOnSubtree) {
				return;
			}
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				dispatchEnd(viewGroup.getChildAt(i), animation, callback);
			}
		}
	}

	public static WindowInsets dispatchApplyWindowInsets(View view,
				WindowInsets insets) {
		if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
			return insets;
		}

		return view.onApplyWindowInsets(insets);
	}

	public static ActionModeBase getInsetsCallback(View view) {
		Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
		if (tag instanceof InsetsAnimationTag) {
			return ((InsetsAnimationTag) tag).callback;
		}
		return null;
	}

	public ViewInsetsAnimationCallback(int dispatchMode, Interpolator interpolator,
				long duration) {
		super(dispatchMode, interpolator, duration);
	}

}
