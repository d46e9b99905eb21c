/*
 * A lock task that holds the previous task for its whole life: the constructor acquires it and
 * dispose() releases it. chain() merges a new transformer with the current one into a fresh task
 * over the same previous task.
 */
package unnamed;

public final class SynchronizedChainTask extends AbstractLockTask {
    public final AbstractLockTask previous;
    public final SuspendFunction1 transformer;

    public SynchronizedChainTask(
            long id,
            Scheduler scheduler,
            SuspendFunction1 transformer,
            AbstractLockTask previous) {
        super(id, scheduler);
        this.transformer = transformer;
        this.previous = previous;
        previous.acquire();
    }

    @Override
    public void dispose() {
        AbstractLockTask previousTask = this.previous;

        if (this.disposed) {
            return;
        }

        long selfCurrent = this.id;
        long inputCurrent = previousTask.getId();

        // The task discards itself only when its id differs from the previous task's id.
        if (selfCurrent != inputCurrent) {
            this.discard();
        }

        previousTask.release();
        // Once disposed is set, a repeat call returns at the early check, so the previous task is
        // never released twice.
        this.disposed = true;

        Object lock = SyncUtil.lock;
        synchronized (lock) {
            this.closeLocked();
        }
    }

    @Override
    public SuspendFunction1 getTransformer() {
        return this.transformer;
    }

    @Override
    public boolean isChained() {
        return true;
    }

    @Override
    public AbstractLockTask chain(SuspendFunction1 nextTransformer) {
        SuspendFunction1 mergedFun = SyncUtil.mergeFunctions(nextTransformer, this.transformer, true);
        // The new task acquires previous again in its constructor, so each chained task owes its
        // own release.
        return new SynchronizedChainTask(this.id, this.scheduler, mergedFun, this.previous);
    }
}
