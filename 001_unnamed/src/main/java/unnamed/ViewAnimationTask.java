/*
 * Reacts to the start and end of an action mode view's animation, with kind choosing the target's
 * type: 0 a PopupShowTask whose host is used, 1 an ActionModeHost, any other value a
 * ModeCallbackWrapper holding an ActionModeHost. Kinds 0 and 1 make the view visible on start and
 * leave it fully opaque on end; other kinds do nothing on start and hide and tear down the mode
 * view on end. Every end branch detaches this listener and clears the host's fadeAnimation.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimationTask extends ViewAnimationListener {
    /**
     * Must match the target's type; a mismatch fails with ClassCastException in the casts below.
     */
    public final byte kind;
    public final Object target;

    public ViewAnimationTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStart() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((PopupShowTask) target).host.modeView.setVisibility(0);
                break;
            case 1:
                ((ActionModeHost) target).modeView.setVisibility(0);
                if (((ActionModeHost) target).modeView.getParent() instanceof View) {
                    View view = (View) ((ActionModeHost) target).modeView.getParent();
                    WeakHashMap weakHashMap = ImageViewHelper.animators;
                    // The parent is asked to reapply window insets once the mode view is shown.
                    view.requestApplyInsets();
                }
                break;
        }
    }

    @Override
    public final void onEnd() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActionModeHost shownHost = ((PopupShowTask) target).host;
                shownHost.modeView.setAlpha(1.0f);
                shownHost.fadeAnimation.setListener(null);
                shownHost.fadeAnimation = null;
                break;
            case 1:
                ActionModeHost host = (ActionModeHost) target;
                host.modeView.setAlpha(1.0f);
                host.fadeAnimation.setListener(null);
                host.fadeAnimation = null;
                break;
            default:
                ActionModeHost callbackHost = (ActionModeHost) ((ModeCallbackWrapper) target).host;
                // 8 is View.GONE.
                callbackHost.modeView.setVisibility(8);
                PopupWindow popup = callbackHost.modePopup;
                // A popup-hosted mode view goes away with its popup; otherwise the parent
                // reapplies insets for the hidden view.
                if (popup != null) {
                    popup.dismiss();
                } else if (callbackHost.modeView.getParent() instanceof View) {
                    View view = (View) callbackHost.modeView.getParent();
                    WeakHashMap weakHashMap = ImageViewHelper.animators;
                    view.requestApplyInsets();
                }
                callbackHost.modeView.reset();
                callbackHost.fadeAnimation.setListener(null);
                callbackHost.fadeAnimation = null;
                View copyButton = callbackHost.contentRoot;
                WeakHashMap weakHashMap2 = ImageViewHelper.animators;
                // The content root also reapplies insets once the mode view is gone.
                copyButton.requestApplyInsets();
                break;
        }
    }
}
