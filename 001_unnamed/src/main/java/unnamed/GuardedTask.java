/*
 * Runs a task dispatched to a FileLockHandle executor only if no cancellation has happened since
 * dispatch; an exception from the task runs the fallback instead of killing the worker.
 */
package unnamed;

public final class GuardedTask implements Runnable {
    public final FileLockHandle handle;
    public final long generation;
    public final Runnable task;
    public final Runnable fallback;
    public final byte kind;

    public GuardedTask(FileLockHandle handle, long generation, Runnable task, Runnable fallback, byte kind) {
        this.handle = handle;
        this.generation = generation;
        this.task = task;
        this.fallback = fallback;
        this.kind = kind;
        this.owner = null;
        this.request = null;
        this.event = null;
    }

    /** Kind 2: stores a transport event for its request and schedules the upload. */
    public final Object owner;
    public final Object request;
    public final Object event;

    public GuardedTask(EventScheduler scheduler, ExecutionRequest request, TransportEvent event, byte kind) {
        this.handle = null;
        this.generation = 0L;
        this.task = null;
        this.fallback = null;
        this.owner = scheduler;
        this.request = request;
        this.event = event;
        this.kind = kind;
    }

    /** Kind 0: runs a request step; an unexpected failure fails the request. */
    public GuardedTask(FailableRequest request, Runnable step, byte kind) {
        this.handle = null;
        this.generation = 0L;
        this.task = step;
        this.fallback = null;
        this.owner = null;
        this.request = request;
        this.event = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                task.run();
            } catch (RuntimeException failed) {
                ((FailableRequest) request).fail(new java.io.IOException(failed));
            }
            return;
        }
        if (kind == 2) {
            EventScheduler scheduler = (EventScheduler) owner;
            scheduler.stored((ExecutionRequest) request).add((TransportEvent) event);
            scheduler.workScheduler.schedule((ExecutionRequest) request, 1);
            return;
        }
        if (!handle.isDue(generation)) return;
        try {
            task.run();
        } catch (RuntimeException failed) {
            if (fallback != null) fallback.run();
        }
    }
}
