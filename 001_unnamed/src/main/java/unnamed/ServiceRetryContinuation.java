/*
 * Runs after a service start task finishes. When retry is supported and the task's result code is
 * 402, it starts the same intent again through ServiceStarter and returns that new task chained to
 * a logging continuation; otherwise it returns the original task unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ServiceRetryContinuation implements Continuation {
    public final Context context;
    public final Intent intent;
    public final boolean foreground;

    public ServiceRetryContinuation(Context context, Intent intent, boolean foreground) {
        this.context = context;
        this.intent = intent;
        this.foreground = foreground;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return (ViewFactory.isRetrySupported() && ((Integer) task.getResult()).intValue() == 402) ? ServiceStarter.start(this.context, this.intent, this.foreground).continueWith(new DirectExecutor((byte) 2), new Logger2((byte) 9)) : task;
    }
}
