/*
 * Interrupts the thread running a blocking call when its job is cancelled (as kotlinx.coroutines'
 * runInterruptible does). state: 0 working, 1 finished, 2 interrupting, 3 interrupted. The job's
 * cancellation handler moves 0 to 2, interrupts, then sets 3; release, run when the call returns,
 * moves 0 to 1, or waits for a pending interrupt and clears the thread's interrupt flag so it
 * does not leak into later work.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

public final class InterruptBlocker implements Function1<Throwable, Unit> {
    public static final long STATE_OFFSET = VolatileAccess.offsetOf(InterruptBlocker.class, "state");

    public volatile int state;
    public DisposableHandle handle;
    private final Thread thread = Thread.currentThread();

    @Override
    public Unit invoke(Throwable cause) {
        while (true) {
            int current = state;
            if (current != 0) {
                if (current == 1 || current == 2 || current == 3) {
                    return Unit.INSTANCE;
                }
                invalidState(current);
            }
            if (VolatileAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 2)) {
                thread.interrupt();
                state = 3;
                return Unit.INSTANCE;
            }
        }
    }

    public void release() {
        while (true) {
            int current = state;
            if (current == 0) {
                if (VolatileAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) {
                    if (handle != null) {
                        handle.dispose();
                    }
                    return;
                }
            } else if (current == 2) {
                // The interrupt is being delivered; wait for it to finish.
                Thread.yield();
            } else if (current == 3) {
                Thread.interrupted();
                return;
            } else {
                invalidState(current);
            }
        }
    }

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
