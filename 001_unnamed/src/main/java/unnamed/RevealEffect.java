/* Starts the entrance animation: the face is revealed once it is composed visible. */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RevealEffect extends EffectBlock {
    public final boolean hidden;
    public final BooleanState revealState;

    public RevealEffect(boolean hidden, BooleanState revealState, Continuation completion) {
        super(completion);
        this.hidden = hidden;
        this.revealState = revealState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each start of the effect gets a fresh copy with the same flag and state; the value
        // argument is ignored.
        return new RevealEffect(this.hidden, this.revealState, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure the continuation was resumed with.
        kotlin.ResultKt.throwOnFailure(result);
        // The state becomes the inverse of hidden, so hidden false reveals the face; nothing
        // suspends, so the effect completes in one step.
        this.revealState.setValue(!this.hidden);
        return kotlin.Unit.INSTANCE;
    }
}
