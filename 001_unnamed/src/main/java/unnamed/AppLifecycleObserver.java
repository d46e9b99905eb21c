/*
 * Observes a lifecycle (androidx DefaultLifecycleObserver), receiving each owner as a
 * LifecycleHost.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Turns androidx lifecycle callbacks into LifecycleHost-based ones. Each default override wraps
 * the LifecycleOwner with LifecycleHost.of and forwards it to the abstract overload for the same
 * event. Implementers therefore write only the five host methods. onPause has no host overload
 * here, so it keeps DefaultLifecycleObserver's empty default.
 */
public interface AppLifecycleObserver extends DefaultLifecycleObserver {
    void onCreate(LifecycleHost lifecycleHost);

    void onStart(LifecycleHost lifecycleHost);

    void onResume(LifecycleHost lifecycleHost);

    void onStop(LifecycleHost lifecycleHost);

    void onDestroy(LifecycleHost lifecycleHost);

    /**
     * The lifecycle dispatches to this method. Because the argument is a LifecycleHost, the call
     * resolves to the abstract overload and does not recurse.
     */
    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
        onCreate(LifecycleHost.of(owner));
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
        onStart(LifecycleHost.of(owner));
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
        onResume(LifecycleHost.of(owner));
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
        onStop(LifecycleHost.of(owner));
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
        onDestroy(LifecycleHost.of(owner));
    }
}
