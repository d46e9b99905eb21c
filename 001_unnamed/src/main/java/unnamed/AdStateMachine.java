/* Current state of an ad slot; released once the slot is gone. Reads and writes hold lock. */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AdStateMachine {
    public final Object lock = new Object();
    public boolean released;
    public final MutableStateFlow current;

    public AdStateMachine(AdSnapshot initial) {
        this.current = StateFlowKt.MutableStateFlow(initial);
    }
}
