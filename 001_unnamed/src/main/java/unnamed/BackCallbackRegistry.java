/*
 * Connects back-navigation handlers to a lazily created dispatcher. addCallback wraps a host's
 * callback in a handler, puts it at the front of the dispatcher's handler stack, and ties it to
 * the owner's lifecycle and to the host's closeables. registerOnDispatcher attaches one platform
 * OnBackInvokedDispatcher to the dispatcher's lock twice, with different arguments.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BackCallbackRegistry {

    public final Runnable fallbackCallback;
    public final Lazy<Object> dispatcherLazy;

    public BackCallbackRegistry(Runnable fallbackCallback) {
        this.fallbackCallback = fallbackCallback;
        // Deferred, so the dispatcher is created only when getDispatcher is first called; the
        // supplier receives this registry.
        dispatcherLazy = LazyKt.lazy(new DispatcherSupplier(this, (byte) 16)::invoke);
    }

    public final void addCallback(LifecycleOwner lifecycleOwner, BackHost backHost) {
        Lifecycle lifecycleRegistry = lifecycleOwner.getLifecycle();
        // A destroyed owner delivers no more lifecycle events, so nothing is registered for it.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) return;
        NavigationEventHandler navigationEventHandler = backHost.createNavigationEventHandler$activity(new NavigationCallback(lifecycleOwner, backHost));
        navigationEventHandler.setEnabled(false);

        BackDispatcher backDispatcher = getDispatcher();
        ConsentLock consentLock = backDispatcher.lock;
        // The set blocks duplicates, so only a newly added handler is pushed, and addFirst puts it
        // ahead of earlier ones. A handler that already has a dispatcher is rejected with
        // IllegalArgumentException.
        if (((HandlerSet) consentLock.handlers).add(navigationEventHandler)) {
            HandlerStack stack = (HandlerStack) consentLock.stack;
            if (navigationEventHandler.dispatcher != null) {
                throw new IllegalArgumentException(("Handler '" + navigationEventHandler + "' is already registered with a dispatcher").toString());
            }
            stack.handlers.addFirst(navigationEventHandler);
            navigationEventHandler.dispatcher = consentLock;
            stack.notifyChanged();
        }

        LifecycleBinding binding = new LifecycleBinding(navigationEventHandler, this, lifecycleRegistry);
        lifecycleRegistry.addObserver(binding);

        backHost.addCloseable$activity(new CloseableBinding(lifecycleRegistry, binding));
    }

    public final BackDispatcher getDispatcher() {
        return (BackDispatcher) dispatcherLazy.getValue();
    }

    public final void clearCallbacks() {
        getDispatcher().clear();
    }

    public final void registerOnDispatcher(OnBackInvokedDispatcher dispatcher) {
        BackDispatcher backDispatcher = getDispatcher();
        ConsentLock consentLock = backDispatcher.lock;
        consentLock.register(
                new DispatcherCallback(dispatcher, 0),
                1
        );
        // The second registration passes 1000000 and 0 where the first passed 0 and 1.
        getDispatcher().lock.register(
                new DispatcherCallback(dispatcher, 1000000),
                0
        );
    }
}
