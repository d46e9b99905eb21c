/* A job that completes only when cancelled or completed by its owner (kotlinx.coroutines' Job()), usable as a parent job. */
package unnamed;

public final class AppJob extends kotlinx.coroutines.JobImpl implements JobHandle {
    public AppJob(kotlinx.coroutines.Job parent) {
        super(parent);
    }
}
