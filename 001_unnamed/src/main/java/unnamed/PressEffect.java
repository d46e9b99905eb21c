/* Mirrors the tracker's press and release into the pressed state until the effect is cancelled. */
package unnamed;

import java.util.function.Consumer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;

public final class PressEffect extends EffectBlock {
    public final InteractionTracker tracker;
    public final ValueState pressedState;
    private Consumer<Boolean> listener;
    /**
     * Step of the coroutine state machine: 0 before the first run, 1 once the listener is
     * registered and the body has suspended.
     */
    private int label;

    public PressEffect(InteractionTracker tracker, ValueState pressedState, Continuation completion) {
        super(completion);
        this.tracker = tracker;
        this.pressedState = pressedState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance with the same tracker and state, so listener and label
        // always start unset.
        return new PressEffect(this.tracker, this.pressedState, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (this.label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            // The lambda is kept in a field so that the very same object can be removed later; a
            // newly built lambda would not match on remove.
            this.listener = pressed -> this.pressedState.setValue(pressed);
            this.tracker.listeners.add(this.listener);
            this.label = 1;
            Object suspended;
            try {
                // awaitCancellation never completes normally; it either suspends or throws, and
                // the catch unregisters and clears pressed so the state is never left stuck at
                // true.
                suspended = DelayKt.awaitCancellation(this);
            } catch (Throwable t) {
                this.tracker.listeners.remove(this.listener);
                this.pressedState.setValue(Boolean.FALSE);
                throw t;
            }
            if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return suspended;
            }
        }
        // Resumed only by cancellation: stop listening and rethrow it.
        this.tracker.listeners.remove(this.listener);
        // Pressed is reset to false before the cancellation carried in result is rethrown.
        this.pressedState.setValue(Boolean.FALSE);
        kotlin.ResultKt.throwOnFailure(result);
        return kotlin.Unit.INSTANCE;
    }
}
