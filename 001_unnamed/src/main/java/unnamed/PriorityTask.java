/*
 * Wraps a Callable or Runnable as a FutureTask that a priority queue can order. Each task draws an
 * increasing index from the shared TaskScheduler.taskIndexCounter when built. compareTo puts
 * high-priority tasks ahead of the others and breaks ties by that index, so tasks of equal
 * priority run in creation order. Failures are logged through the scheduler's logger before the
 * future records them.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable
{
	public final String errorMessage;
	public final long index;
	public final boolean highPriority;
	public final TaskScheduler scheduler;

	public PriorityTask(final TaskScheduler scheduler, final Callable callable, final boolean highPriority)
    {
        super(callable);
        this.index = TaskScheduler.taskIndexCounter.getAndIncrement();
        this.scheduler = scheduler;
        this.errorMessage = "Task exception on worker thread";
        this.highPriority = highPriority;
        // An index of Long.MAX_VALUE is logged as an overflow, since no larger long exists for
        // later tasks to sort after it.
        if(this.index == 9223372036854775807L) {
            scheduler.logger().error.log("Tasks index overflow");
        }
    }

	// High-priority tasks sort first, then tasks are ordered by creation index.
	@Override
	public final int compareTo(final Object other)
	{
        int result;
        final PriorityTask otherTask = (PriorityTask)other;
        boolean otherHighPriority = otherTask.highPriority;
        boolean thisHighPriority = this.highPriority;
        if(thisHighPriority != otherHighPriority) {
            // Example: if this task is high priority and the other is not, the result is -1, so
            // this one sorts first.
            return !thisHighPriority ? 1 : -1;
        }

        if(this.index < otherTask.index) {
            result = -1;
        }
        else if(this.index > otherTask.index) {
            result = 1;
        }
        else {
            // Equal indexes arise only if two tasks drew the same counter value; this is logged
            // and the tasks compare as equal.
            this.scheduler.logger().warning.logValue("Two tasks share the same index. index", Long.valueOf(this.index));
            result = 0;
        }

        return result;
	}

	@Override
	public final void setException(final Throwable throwable)
	{
        this.scheduler.logger().error.logValue(this.errorMessage, throwable);
        super.setException(throwable);
	}

	public PriorityTask(final TaskScheduler scheduler, final Runnable runnable, final boolean highPriority, final String errorMessage) {
		// The Runnable is wrapped with a null result, so a successful get() returns null.
		super(runnable, null);
		this.index = TaskScheduler.taskIndexCounter.getAndIncrement();
        this.scheduler = scheduler;
        this.errorMessage = errorMessage;
        this.highPriority = highPriority;
        if(this.index == 9223372036854775807L) {
            scheduler.logger().error.log("Tasks index overflow");
        }
	}
}
