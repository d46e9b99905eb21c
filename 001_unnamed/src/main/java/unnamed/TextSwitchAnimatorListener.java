/*
 * Animator callbacks for swapping two text views. At start the incoming view is made visible at
 * zero alpha. At end the owner's state and animator are updated, the outgoing view is hidden, and
 * the incoming view's translation and alpha are reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {

    public final TextSwitchHolder owner;
    public final byte finalState;
    public final TextView hiddenView;
    public final byte clearText;
    public final TextView shownView;

    public TextSwitchAnimatorListener(TextSwitchHolder owner, int finalState, TextView hiddenView, int clearText, TextView shownView) {
        this.owner = owner;
        this.finalState = (byte) finalState;
        this.hiddenView = hiddenView;
        this.clearText = (byte) clearText;
        this.shownView = shownView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.currentState = finalState;
        // Cleared so the owner no longer refers to a finished animator.
        owner.animator = null;
        View hidden = this.hiddenView;
        if (hidden != null) {
            // 4 is View.INVISIBLE, so the view keeps its space. The owner's text is cleared only
            // when clearText is 1 and a hidden view was given.
            hidden.setVisibility(4);
            if (this.clearText == 1) {
                TextView text = this.owner.textView;
                if (text != null) {
                    text.setText((CharSequence) null);
                }
            }
        }

        View shown = this.shownView;
        if (shown != null) {
            shown.setTranslationY(0.0F);
            shown.setAlpha(1.0F);
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View shown = this.shownView;
        if (shown != null) {
            // 0 is View.VISIBLE; alpha starts at zero for the fade-in.
            shown.setVisibility(0);
            shown.setAlpha(0.0F);
        }
    }
}
