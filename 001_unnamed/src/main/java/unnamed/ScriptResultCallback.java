/* Receives a script evaluation's result text or its failure. */
package unnamed;

public interface ScriptResultCallback {
    void onResult(String result);

    void onError(Exception error);
}
