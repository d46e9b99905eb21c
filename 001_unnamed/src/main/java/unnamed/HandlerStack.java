/* The registered handlers, newest first; notifyChanged updates the platform callbacks when any handler's state changes. */
package unnamed;

import java.util.ArrayDeque;

public final class HandlerStack {
    public final ArrayDeque<NavigationEventHandler> handlers = new ArrayDeque<>();
    public final ConsentLock owner;

    public HandlerStack(ConsentLock owner) {
        this.owner = owner;
    }

    /** The newest enabled handler, which gets the next back press; null when none is enabled. */
    public final NavigationEventHandler top() {
        for (NavigationEventHandler handler : handlers) {
            if (handler.isEnabled()) {
                return handler;
            }
        }
        return null;
    }

    public final void notifyChanged() {
        owner.update();
    }
}
