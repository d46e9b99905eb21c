/*
 * Reacts to lifecycle events of a ComponentActivity, with eventKind choosing one of two reactions.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

public final class LifecycleObserverImpl implements LifecycleCallback {
    public final byte eventKind;
    public final ComponentActivity activity;

    public LifecycleObserverImpl(ComponentActivity componentActivity, byte eventKind) {
        super();
        this.eventKind = eventKind;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        switch (this.eventKind) {
            case 0:
                {
                    // Kind 0 reacts only to ON_STOP and cancels pending input events on the decor
                    // view. peekDecorView does not create a decor view, so nothing happens if none
                    // exists yet.
                    if (event == LifecycleEvent.ON_STOP) {
                        Window window = this.activity.getWindow();
                        if (window != null) {
                            View decorView = window.peekDecorView();
                            if (decorView != null) {
                                decorView.cancelPendingInputEvents();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Other kinds react only to ON_DESTROY: they clear activity.b.b and call
                    // e().a() unless the activity is changing configurations.
                    if (event == LifecycleEvent.ON_DESTROY) {
                        this.activity.b.b = null;
                        if (!this.activity.isChangingConfigurations()) {
                            this.activity.e().a();
                        }
                        FullyDrawnWatcher fullyDrawnReporter = this.activity.f;
                        Activity activity0 = fullyDrawnReporter.activity;
                        // The FullyDrawnWatcher is removed both as a posted callback and as a draw
                        // listener, so it cannot run after destroy.
                        activity0.getWindow().getDecorView().removeCallbacks(fullyDrawnReporter);
                        activity0.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(fullyDrawnReporter);
                    }
                    return;
                }
        }
    }
}
