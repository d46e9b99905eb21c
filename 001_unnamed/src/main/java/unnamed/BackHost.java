/*
 * A back-press callback (the role of androidx OnBackPressedCallback): enabled while it wants back
 * presses; handleOnBackPressed runs for one. Everything registered for it is closed by remove.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BackHost {
    private boolean enabled;
    private final List<AutoCloseable> closeables = new ArrayList<>();
    private final List<NavigationEventHandler> handlers = new ArrayList<>();

    public BackHost(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (NavigationEventHandler handler : handlers) {
            handler.setEnabled(enabled);
        }
    }

    /** Stops receiving back presses from every dispatcher this callback was added to. */
    public final void remove() {
        for (AutoCloseable closeable : new ArrayList<>(closeables)) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
        closeables.clear();
    }

    public final NavigationEventHandler createNavigationEventHandler$activity(NavigationCallback callback) {
        NavigationEventHandler handler = new NavigationEventHandler(this, callback);
        handlers.add(handler);
        return handler;
    }

    public final void addCloseable$activity(AutoCloseable closeable) {
        closeables.add(closeable);
    }
}
