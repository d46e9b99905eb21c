/*
 * The "do you like the app?" box shown over the connected panel. A happy answer marks the app as
 * rated and runs the rate action (the in-app review); a tap on the box itself cancels and is not
 * asked again; an unhappy answer only closes the box. Each choice is logged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.tencent.mmkv.MMKV;

import java.util.function.Consumer;

public final class FeedbackPromptController {
    public final NewSchoolActivity activity;
    public final ViewGroup parent;
    public final Consumer<String> logger;
    public final Runnable rateAction;
    public View view;

    public FeedbackPromptController(NewSchoolActivity activity, ViewGroup parent, Consumer<String> logger, Runnable rateAction) {
        this.activity = activity;
        this.parent = parent;
        this.logger = logger;
        this.rateAction = rateAction;
    }

    /** Adds the box to the panel; a tap on the box goes to the given listener. */
    public final void show(View view, View.OnClickListener boxListener) {
        this.view = view;
        view.setOnClickListener(boxListener);
        parent.addView(view);
    }

    public final void onHappy() {
        logger.accept("happy");
        // Stored before the review flow starts, so it stays set even if the request fails.
        MMKV mmkv = ConfigStore.prefs.mmkv();
        if (mmkv != null) {
            mmkv.encode("RATED", true);
        }
        dismiss();
        rateAction.run();
    }

    public final void onUnhappy() {
        logger.accept("unhappy");
        dismiss();
    }

    public final void onCancel() {
        logger.accept("cancel");
        MMKV mmkv = ConfigStore.prefs.mmkv();
        if (mmkv != null) {
            mmkv.encode("C9lN4p1B", true);
        }
        dismiss();
    }

    public final void dismiss() {
        if (view != null) {
            parent.removeView(view);
            view = null;
        }
    }
}
