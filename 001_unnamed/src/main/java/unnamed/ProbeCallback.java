/* Resumes a requestProbe that had to wait for a fresh assignment: asks again once it came, answers false if it did not. */
package unnamed;

import java.util.function.Consumer;

public final class ProbeCallback implements Consumer<Boolean> {
    public final NetworkProbeManager manager;
    public final String key;
    public final Consumer<Boolean> callback;
    public final byte kind;

    public ProbeCallback(NetworkProbeManager manager, String key, Consumer<Boolean> callback, byte kind) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean refreshed) {
        if (refreshed) {
            manager.requestProbe(key, callback);
        } else {
            callback.accept(false);
        }
    }
}
