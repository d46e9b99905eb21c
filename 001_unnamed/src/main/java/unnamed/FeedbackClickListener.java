/* The feedback box's answers: tag 0 the happy button, tag 1 the unhappy one. */
package unnamed;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackPromptController controller;
    public final byte tag;

    public FeedbackClickListener(FeedbackPromptController controller, byte tag) {
        this.controller = controller;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        if (tag == 0) {
            controller.onHappy();
        } else {
            controller.onUnhappy();
        }
    }
}
