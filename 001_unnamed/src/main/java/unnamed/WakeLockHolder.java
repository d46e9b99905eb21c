/*
 * A reference-counted partial wake lock with a timeout: TaskRunner case 27 force-releases it when
 * the timeout passes while it is still held.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Counts acquire and release calls itself under lock, so the system wake lock is acquired only on
 * the first reference and released only on the last. Each acquire restarts a timeout runnable on
 * the main looper, and the last release cancels it.
 */
public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public int referenceCount;
    private final PowerManager.WakeLock wakeLock;
    private final long timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunner timeout = new TaskRunner(this, (byte) 27);

    public WakeLockHolder(Context context, String tag, long timeoutMillis) {
        this.tag = tag;
        this.timeoutMillis = timeoutMillis;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Counting lives in referenceCount, so the system lock is non-counted: one release undoes
        // it however often it was acquired.
        this.wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        synchronized (lock) {
            // Post-increment means only the 0 to 1 step acquires; for example, two acquires leave
            // referenceCount at 2 with one system acquire.
            if (referenceCount++ == 0) {
                wakeLock.acquire();
            }
            scheduleTimeout();
        }
    }

    /** Drops one reference; the last one releases the lock. */
    public void release() {
        synchronized (lock) {
            // Extra releases are ignored, so the count never drops below zero.
            if (referenceCount == 0) {
                return;
            }
            if (--referenceCount == 0) {
                handler.removeCallbacks(timeout);
                // The lock may no longer be held at this point, so release is only called when it
                // is.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return referenceCount > 0;
        }
    }

    /** Restarts the timeout. */
    public void scheduleTimeout() {
        // Removing the pending timeout first keeps a single one queued, counted from the latest
        // acquire.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMillis);
    }
}
