/* Outcome of an assignment refill started by reevaluate; the new state is installed by RequestCallback, so only a failure is logged here. */
package unnamed;

import android.util.Log;

import java.util.function.Consumer;

public final class RefillCallback implements Consumer<Boolean> {
    public final byte kind;

    public RefillCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Boolean refreshed) {
        if (!refreshed) Log.d("NetworkProbeManager", "assignment refill failed");
    }
}
