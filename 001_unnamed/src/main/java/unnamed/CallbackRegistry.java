/* The callbacks registered with a StateHolder, in registration order. */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    public final List<Runnable> callbacks = new CopyOnWriteArrayList<>();
}
