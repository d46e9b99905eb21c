/*
 * Work posted to WorldwideReporter's threads, chosen by kind: 0 uploads the next batch, 1 loads the
 * stored queue, 2 tells the ready listeners; the wrapping form runs a task and drops its exception.
 */
package unnamed;

public final class WorldwideTask implements Runnable {
    public final WorldwideReporter reporter;
    public final byte kind;
    public final Runnable task;

    public WorldwideTask(WorldwideReporter reporter, byte kind) {
        this.reporter = reporter;
        this.kind = kind;
        this.task = null;
    }

    public WorldwideTask(WorldwideReporter reporter, Runnable task) {
        this.reporter = reporter;
        this.kind = 3;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                reporter.flushPending();
                reporter.uploadNextBatch();
                return;
            case 1:
                reporter.loadQueue();
                return;
            case 2:
                reporter.notifyReady();
                return;
            default:
                try {
                    task.run();
                } catch (RuntimeException dropped) {
                    // A failing task must not stop the reporter's thread.
                }
        }
    }
}
