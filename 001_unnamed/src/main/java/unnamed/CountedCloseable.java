/*
 * Shared random-access source that hands out readers at given offsets and counts how many were
 * opened; close calls release only while that count is zero. The lock guards closed and openCount,
 * while release and computeSize run outside it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public abstract class CountedCloseable implements Closeable {
    public final ReentrantLock lock = new ReentrantLock();
    public int openCount;
    public boolean closed;

    public abstract long computeSize() throws IOException;

    @Override
    public final void close() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                return;
            }
            // closed is set only once, so a second close returns early and release runs at most
            // once from here.
            this.closed = true;
            // While readers are still counted as open, close returns without calling release.
            if (this.openCount != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        release();
    }

    public abstract void release();

    public abstract int readAt(long position, byte[] buffer, int offset, int length);

    public final OffsetReader openAt(long position) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // The count rises under the same lock that close uses to check it, so no reader is
            // opened after close has gone on to release.
            this.openCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new OffsetReader(this, position);
    }

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        // Only the closed check holds the lock; computeSize itself runs unlocked.
        return computeSize();
    }
}
