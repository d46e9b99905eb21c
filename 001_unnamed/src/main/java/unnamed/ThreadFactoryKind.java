/*
 * One ThreadFactory whose byte kind decides how each thread is made: a named thread around a
 * wrapped task, one of two thread subclasses, the JDK default factory, or a named thread. DEFAULT
 * uses kind 4, which falls into the default branch.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryKind implements ThreadFactory {
    public static final ThreadFactoryKind DEFAULT = new ThreadFactoryKind((byte) 4);
    public final byte kind;

    public ThreadFactoryKind(byte kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return new Thread(new RunnableWrapper(runnable, (byte) 0), "glide-active-resources");
            case 1:
                return new WorkerThread(runnable);
            case 2:
                return new BackgroundThread(runnable);
            case 3:
                // Kind 3 hands this factory to the wrapper along with the task, then lets the
                // platform default factory create the thread.
                return Executors.defaultThreadFactory().newThread(new RunnableWrapper(this, runnable));
            default:
                {
                    // Reading the field makes sure the flag class is initialized.
                    Object flagState = PhenotypeFlagRegistry.state;
                    return new Thread(runnable, "ProcessStablePhenotypeFlag");
                }
        }
    }
}
