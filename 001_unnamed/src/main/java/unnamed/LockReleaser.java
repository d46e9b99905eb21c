/* Releases a lock (or permit) held while a task runs. */
package unnamed;

public interface LockReleaser {
    void release();
}
