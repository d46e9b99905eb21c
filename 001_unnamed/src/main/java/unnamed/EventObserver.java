/* A lifecycle observer registered on a LifecycleHost. */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

public interface EventObserver extends LifecycleEventObserver {
}
