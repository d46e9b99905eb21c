/* A task's thread priority and StrictMode policy, applied on the worker thread before it runs. */
package unnamed;

import android.os.StrictMode;

public final class PriorityRunnable {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityRunnable(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
