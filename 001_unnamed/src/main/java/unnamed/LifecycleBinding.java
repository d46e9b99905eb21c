/* Follows the lifecycle a back callback was added with: enabled while started, removed when destroyed. */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleBinding implements LifecycleEventObserver {
    public final NavigationEventHandler handler;
    public final BackCallbackRegistry registry;
    public final Lifecycle lifecycle;

    public LifecycleBinding(NavigationEventHandler handler, BackCallbackRegistry registry, Lifecycle lifecycle) {
        this.handler = handler;
        this.registry = registry;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_START restores the enabled flag from the host instead of forcing it on, so a callback
        // its host has disabled stays off.
        if (event == Lifecycle.Event.ON_START) {
            handler.setEnabled(handler.host.isEnabled());
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Disabled on stop, so the callback does not handle events while the lifecycle is
            // stopped.
            handler.setEnabled(false);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before the handler, so no later event reaches it; other
            // events, such as ON_RESUME, are ignored.
            lifecycle.removeObserver(this);
            handler.remove();
        }
    }
}
