/* A launched effect: once remembered, runs its block in a scope of the given context; forgetting cancels it. */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public final class EffectsLock implements Remembered {
    public final CoroutineContext context;
    public final Function2<Object, Object, Object> task;
    private CoroutineScope scope;

    public EffectsLock(CoroutineContext context, Function2<Object, Object, Object> task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void onRemembered() {
        // Cancelling any previous scope first keeps a second onRemembered from leaving two copies
        // of the task running.
        if (this.scope != null) {
            CoroutineScopeKt.cancel(this.scope, null);
        }
        // CoroutineScope adds a Job when the context has none, which is what lets onForgotten
        // cancel the launched task.
        this.scope = CoroutineScopeKt.CoroutineScope(this.context);
        // The task is launched with CoroutineStart.DEFAULT, so it is scheduled on the context's
        // dispatcher at once, without waiting for a start call.
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                this.task);
    }

    @Override
    public void onForgotten() {
        if (this.scope != null) {
            CoroutineScopeKt.cancel(this.scope, null);
            // Clearing the field makes a second onForgotten a no-op.
            this.scope = null;
        }
    }
}
