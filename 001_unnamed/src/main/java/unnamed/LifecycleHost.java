/* Something with an Android lifecycle (androidx LifecycleOwner). */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Gives any LifecycleOwner a default way to remove an observer from its lifecycle. The of() method
 * turns any owner into this type, so callers can hold one interface whatever owner they receive.
 */
public interface LifecycleHost extends LifecycleOwner {
    default void removeObserver(LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    /** Presents any lifecycle owner as a LifecycleHost. */
    static LifecycleHost of(@NonNull LifecycleOwner owner) {
        // An owner that already is a host comes back as is, with no wrapper.
        if (owner instanceof LifecycleHost) {
            return (LifecycleHost) owner;
        }
        return new LifecycleHost() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return owner.getLifecycle();
            }
        };
    }
}
