/*
 * Creates named, non-daemon, maximum-priority threads in the security manager's group or else the
 * caller's group.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public LottieThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager == null ? Thread.currentThread().getThreadGroup() : securityManager.getThreadGroup();
        // The static counter gives each factory its own pool number, so the first factory names
        // threads lottie-1-thread-1, lottie-1-thread-2 and so on.
        this.namePrefix = "lottie-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        // A stack size of 0 leaves the choice to the JVM.
        Thread th = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // Non-daemon threads keep the JVM running until their tasks finish.
        th.setDaemon(false);
        th.setPriority(10);
        return th;
    }
}
