/* Tap on the feedback box itself (tag 0): the prompt is cancelled. */
package unnamed;

import android.view.View;

public final class FeedbackListener implements View.OnClickListener {
    public final FeedbackPromptController controller;
    public final byte tag;

    public FeedbackListener(FeedbackPromptController controller, byte tag) {
        this.controller = controller;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        controller.onCancel();
    }
}
