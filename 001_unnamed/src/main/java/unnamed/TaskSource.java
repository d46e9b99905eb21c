/* Completes a play-services Task through its TaskCompletionSource. */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskSource implements TaskCompleter {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    @Override
    public void set(Object value) {
        // trySetResult, not setResult, so completing the task a second time, or after a failure,
        // is ignored instead of throwing.
        this.source.trySetResult(value);
    }

    @Override
    public void setException(Exception failure) {
        this.source.trySetException(failure);
    }
}
