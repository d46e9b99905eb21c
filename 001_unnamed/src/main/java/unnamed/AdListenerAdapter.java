/*
 * The ads listener NetApplication registers on the process lifecycle. Each time the app comes to
 * the foreground it asks readiness (SwitchingSupplier 1: ads initialized, auto-connect on, no ad
 * attempt pending) and keeps the answer in ready.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AdListenerAdapter implements AdListener, DefaultLifecycleObserver {
    public final SupplierFn readiness;
    public volatile boolean inForeground;
    public volatile boolean ready;

    public AdListenerAdapter(SupplierFn readiness) {
        this.readiness = readiness;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        ready = Boolean.TRUE.equals(readiness.invoke());
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        ready = false;
    }
}
