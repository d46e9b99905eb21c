/*
 * A back callback as its dispatcher holds it: enabled only while the callback is enabled and its
 * lifecycle is started; dispatcher is set once it is registered.
 */
package unnamed;

public final class NavigationEventHandler {
    public final BackHost host;
    public final NavigationCallback callback;
    public ConsentLock dispatcher;
    private boolean enabled;

    public NavigationEventHandler(BackHost host, NavigationCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (dispatcher != null) {
            ((HandlerStack) dispatcher.stack).notifyChanged();
        }
    }

    public final void handleBack() {
        host.handleOnBackPressed();
    }

    /** Takes the handler out of its dispatcher. */
    public final void remove() {
        ConsentLock lock = dispatcher;
        if (lock == null) {
            return;
        }
        ((HandlerSet) lock.handlers).remove(this);
        HandlerStack stack = (HandlerStack) lock.stack;
        stack.handlers.remove(this);
        dispatcher = null;
        stack.notifyChanged();
    }
}
