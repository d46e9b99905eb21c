/*
 * The wave frame loop: about every 16 ms both wave phases advance by the elapsed time times the
 * current wave speed, and busy is true while connecting or holding. lastFrame keeps the time of
 * the previous frame (0 before the first). The loop stops when the face is disabled.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;

/**
 * The coroutine body of an effect: create copies every captured value into a fresh instance bound
 * to the given completion. invokeSuspend holds no resume label, so each resume after the 16 ms
 * delay re-enters from the top. That works because the phases, the previous frame time and the
 * states all live in the shared holders passed in, not in this object.
 */
public final class WaveAnimationEffect extends EffectBlock {
    public final boolean enabled;
    public final float holdProgress;
    public final boolean compact;
    public final boolean connected;
    public final boolean connecting;
    public final MutableDouble phase;
    public final MutableDouble secondPhase;
    /**
     * A one-element array, so the frame time survives across resumes and is shared with the code
     * that passed it in.
     */
    public final long[] lastFrame;
    public final BooleanState revealState;
    public final BooleanState speedState;
    public final BooleanState busyState;

    public WaveAnimationEffect(boolean enabled, float holdProgress, boolean compact, boolean connected, boolean connecting,
            MutableDouble phase, MutableDouble secondPhase, long[] lastFrame, BooleanState revealState, BooleanState speedState,
            BooleanState busyState, Continuation completion) {
        super(completion);
        this.enabled = enabled;
        this.holdProgress = holdProgress;
        this.compact = compact;
        this.connected = connected;
        this.connecting = connecting;
        this.phase = phase;
        this.secondPhase = secondPhase;
        this.lastFrame = lastFrame;
        this.revealState = revealState;
        this.speedState = speedState;
        this.busyState = busyState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new WaveAnimationEffect(this.enabled, this.holdProgress, this.compact, this.connected, this.connecting, this.phase,
                this.secondPhase, this.lastFrame, this.revealState, this.speedState, this.busyState, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (!this.enabled) {
            this.busyState.setValue(Boolean.FALSE);
            // Clearing the frame time means the next enabled run starts fresh instead of measuring
            // a gap across the disabled period.
            this.lastFrame[0] = 0L;
            return kotlin.Unit.INSTANCE;
        }
        while (true) {
            long now = System.nanoTime();
            long previous = this.lastFrame[0];
            // The first frame only records the time, and phases only move while revealState is
            // true; lastFrame is still updated below, so showing the waves again causes no jump.
            if (previous != 0L && Boolean.TRUE.equals(this.revealState.getValue())) {
                // The step is capped at 0.1 s; for example, a 2 s stall advances the waves as if
                // only 0.1 s had passed.
                double seconds = Math.min(0.1, (now - previous) / 1.0E9);
                float speed = ((AnimatedState) this.speedState.getValue()).getValue();
                // At speed 1.0 a 16 ms frame adds 0.016 × 2π ≈ 0.1005 rad here and half that, ≈
                // 0.0503 rad, to the second phase.
                this.phase.value = (this.phase.value + seconds * speed * 2.0 * Math.PI) % (2.0 * Math.PI);
                this.secondPhase.value = (this.secondPhase.value + seconds * speed * Math.PI) % (2.0 * Math.PI);
            }
            this.lastFrame[0] = now;
            this.busyState.setValue(this.connecting || this.holdProgress > 0.0F);
            Object suspended = DelayKt.delay(16L, this);
            // When the delay suspends, the marker is returned so the caller parks the coroutine
            // until the delay resumes it.
            if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return suspended;
            }
        }
    }
}
