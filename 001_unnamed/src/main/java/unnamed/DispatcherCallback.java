/*
 * Delivers back presses from the platform's OnBackInvokedDispatcher (API 33+) at the given
 * platform priority; its callback is registered only while some handler wants back presses.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class DispatcherCallback {
    public final OnBackInvokedDispatcher dispatcher;
    public final int platformPriority;
    public int priorityInDispatcher;
    public ConsentLock owner;
    private Object callback;
    private boolean registered;

    public DispatcherCallback(OnBackInvokedDispatcher dispatcher, int platformPriority) {
        this.dispatcher = dispatcher;
        this.platformPriority = platformPriority;
    }

    /**
     * Registers the callback when active turns true and unregisters it when it turns false.
     * Repeated calls with an unchanged value do nothing, so callers may call this on every change.
     * Below API 33, or without a dispatcher, it is a no-op.
     */
    public final void update(boolean active) {
        if (Build.VERSION.SDK_INT < 33 || dispatcher == null) {
            return;
        }
        if (active && !registered) {
            if (callback == null) {
                // The callback is created once and reused, so unregister removes the very instance
                // that was registered. It is held as Object, so the field's type names no API 33
                // class. The owner is read at each back press, so it can be set after
                // registration.
                callback = (OnBackInvokedCallback) () -> {
                    if (owner != null) {
                        owner.dispatchBack();
                    }
                };
            }
            dispatcher.registerOnBackInvokedCallback(platformPriority, (OnBackInvokedCallback) callback);
            registered = true;
        } else if (!active && registered) {
            dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
            registered = false;
        }
    }
}
