/* Fallback of a failed background probe task: kind 3 logs that the dispatch failed. */
package unnamed;

import android.util.Log;

public final class TaskErrorHandler implements Runnable {
    public final byte kind;

    public TaskErrorHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.w("NetworkProbeManager", "probe dispatch failed");
    }
}
