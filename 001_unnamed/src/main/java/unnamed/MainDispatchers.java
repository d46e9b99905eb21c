/* The main-thread dispatcher (kotlinx.coroutines Dispatchers.Main), under the names the callers use. */
package unnamed;

import kotlinx.coroutines.Dispatchers;

public final class MainDispatchers {
    public static final DispatchersHolder dispatcher = new DispatchersHolder(Dispatchers.getMain());
    public static final DispatchersHolder main = dispatcher;
    public static final DispatchersHolder instance = dispatcher;

    private MainDispatchers() {
    }
}
