/*
 * Continuation frame that keeps the resumed value, sets the top bit of state to mark a resume, and
 * re-enters the owner's run method with itself.
 */
package unnamed;

import android.app.Activity;

public final class ActivityContinuation extends ContinuationBase {

    public Activity activity;
    public Object result;
    public final ParallelJobRunner owner;
    public int state;

    public ActivityContinuation(ParallelJobRunner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        state |= 0x80000000;
        return owner.run(null, this);
    }
}
