/* Reschedules an engine session's upload at top priority, then releases the waiting thread. */
package unnamed;

public final class LatchRunnable {
    public final ScriptEngineHolder holder;

    public LatchRunnable(ScriptEngineHolder holder) {
        this.holder = holder;
    }
}
