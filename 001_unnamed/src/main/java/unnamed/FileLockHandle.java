/*
 * The executors of NetworkProbeManager: probes are dispatched one at a time on probeExecutor,
 * cancellations run on cleanupExecutor. generation grows with every cancelProbes, so a task
 * carrying an older value knows it was cut off.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class FileLockHandle {
    public final AtomicLong generation = new AtomicLong();
    public final ThreadPoolExecutor probeExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    public final ThreadPoolExecutor cleanupExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public FileLockHandle() {
        probeExecutor.allowCoreThreadTimeOut(true);
        cleanupExecutor.allowCoreThreadTimeOut(true);
    }

    /** True while no cancelProbes has happened since the task took generationAtDispatch. */
    public final boolean isDue(long generationAtDispatch) {
        return generation.get() == generationAtDispatch;
    }
}
