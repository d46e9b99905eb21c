/* A script engine session: its pending result callbacks and the upload request it reports through. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ScriptEngineHolder {
    public final Set<ScriptResultCallback> callbacks = new HashSet<>();
    public ExecutionRequest request;

    public synchronized void register(ScriptResultCallback callback) {
        this.callbacks.add(callback);
    }

    public synchronized void unregister(ScriptResultCallback callback) {
        this.callbacks.remove(callback);
    }
}
