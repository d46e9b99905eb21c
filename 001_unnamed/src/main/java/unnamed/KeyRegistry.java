/* The registered scope keys, in registration order, as a state flow of a persistent ordered map. */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class KeyRegistry {
    public static final MutableStateFlow entries = StateFlowKt.MutableStateFlow(LinkedEntries.EMPTY);

    private KeyRegistry() {
    }

    public static void add(ScopeKey key) {
        LinkedEntries value;
        do {
            value = (LinkedEntries) entries.getValue();
        } while (!entries.compareAndSet(value, value.add(key)));
    }
}
