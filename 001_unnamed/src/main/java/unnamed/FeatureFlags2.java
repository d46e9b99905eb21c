/* Switches of the launcher that the app can change while it runs; keepSession keeps the connect-ad session helper across onStop when its ad is not on screen (off by default). */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FeatureFlags2 {
    public static final FeatureFlags2 current = new FeatureFlags2();

    public final MutableStateFlow<Boolean> keepSession = StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
