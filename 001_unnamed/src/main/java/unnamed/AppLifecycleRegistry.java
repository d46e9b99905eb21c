/* The lifecycle of the whole app process (androidx ProcessLifecycleOwner): observers hears foreground and background moves. */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class AppLifecycleRegistry {
    public static final AppLifecycleRegistry instance = new AppLifecycleRegistry();

    public final Lifecycle observers = ProcessLifecycleOwner.get().getLifecycle();

    private AppLifecycleRegistry() {
    }
}
