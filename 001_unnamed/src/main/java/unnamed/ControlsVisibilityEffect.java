/*
 * Keeps the remembered hidden state in step: hiding is immediate, showing again waits until the
 * hold gesture is over (holdProgress back at 0).
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ControlsVisibilityEffect extends EffectBlock {
    public final boolean hidden;
    public final float holdProgress;
    public final BooleanState hiddenState;

    public ControlsVisibilityEffect(boolean hidden, float holdProgress, BooleanState hiddenState, Continuation completion) {
        super(completion);
        this.hidden = hidden;
        this.holdProgress = holdProgress;
        this.hiddenState = hiddenState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ControlsVisibilityEffect(this.hidden, this.holdProgress, this.hiddenState, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.hidden || this.holdProgress == 0.0F) {
            this.hiddenState.setValue(this.hidden);
        }
        return kotlin.Unit.INSTANCE;
    }
}
