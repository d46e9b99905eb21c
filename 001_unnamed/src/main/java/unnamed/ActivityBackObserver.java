/* Once the activity is created (API 33+), hands its OnBackInvokedDispatcher to the back-callback registry. */
package unnamed;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that, only on ON_CREATE and only on API 33 or newer, passes the activity's
 * OnBackInvokedDispatcher to the registry's registerOnDispatcher. Other events do nothing, and the
 * version check keeps getOnBackInvokedDispatcher, which exists only from API 33, from being called
 * on older releases.
 */
public final class ActivityBackObserver implements LifecycleEventObserver {
    public final BackCallbackRegistry registry;
    public final ComponentActivity activity;

    public ActivityBackObserver(BackCallbackRegistry registry, ComponentActivity activity) {
        this.registry = registry;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            this.registry.registerOnDispatcher(this.activity.getOnBackInvokedDispatcher());
        }
    }
}
