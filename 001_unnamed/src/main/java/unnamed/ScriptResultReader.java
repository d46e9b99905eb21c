/* Reads one evaluation result for a callback registered on the engine session. */
package unnamed;

public final class ScriptResultReader {
    public final ScriptEngineHolder engineHolder;
    public final ScriptResultCallback callback;

    public ScriptResultReader(ScriptEngineHolder engineHolder, ScriptResultCallback callback) {
        this.engineHolder = engineHolder;
        this.callback = callback;
    }
}
