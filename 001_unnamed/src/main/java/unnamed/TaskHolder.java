/* Holds the completion source of a task run on another thread. */
package unnamed;

public final class TaskHolder {
    public final TaskSource source;

    public TaskHolder(TaskSource source) {
        this.source = source;
    }
}
