/*
 * Suspend lambda (tag 0) run in the launcher's scope when ads can be shown: it waits until the ad
 * manager has initialised, preloads the screen's ads and then runs the deferred action, unless
 * the screen has gone away in the meantime. Cancelling the scope ends the wait.
 */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ConnectWatchdog extends SuspendLambda implements Function2 {
    public final NewSchoolActivity activity;
    public final Object owner;
    public final Runnable action;
    public final byte tag;
    /** 0 before the wait, 1 once the ad manager has initialised. */
    public int label;

    public ConnectWatchdog(NewSchoolActivity activity, Object owner, Runnable action, Continuation2 completion, byte tag) {
        super(2, completion);
        this.activity = activity;
        this.owner = owner;
        this.action = action;
        this.tag = tag;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new ConnectWatchdog(activity, owner, action, completion, tag);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConnectWatchdog) create(ContinuationAdapter.of((kotlin.coroutines.Continuation<?>) completion), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object waited = AdManager2.INSTANCE.waitForInit(activity, this);
            if (waited == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return waited;
            }
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        AdManager2.INSTANCE.preload(activity);
        action.run();
        return Unit.INSTANCE;
    }
}
