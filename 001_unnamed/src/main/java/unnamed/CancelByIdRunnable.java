/*
 * Cancels work by its UUID's string form through CancelWorkTask.cancel, then calls
 * SchedulerDispatcher.schedule with the same configuration, database and schedulers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class CancelByIdRunnable extends CancelWorkTask {

    public final WorkManagerState workManagerImpl;
    public final UUID workId;

    public CancelByIdRunnable(WorkManagerState workManagerImpl, UUID workId) {
        this.workManagerImpl = workManagerImpl;
        this.workId = workId;
    }

    @Override
    public final void runInternal() {
        WorkDatabase workDatabase = this.workManagerImpl.workDatabase;
        workDatabase.c();
        try {
            String id = this.workId.toString();
            CancelWorkTask.cancel(this.workManagerImpl, id);
            workDatabase.j();
        } finally {
            // g runs even when cancel throws; scheduling happens only after g and only if nothing
            // threw.
            workDatabase.g();
        }
        SchedulerDispatcher.schedule(this.workManagerImpl.configuration, this.workManagerImpl.workDatabase, this.workManagerImpl.schedulers);
    }
}
