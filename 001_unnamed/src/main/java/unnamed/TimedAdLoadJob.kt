/*
 * Runs a target animation on an animated value and returns how it ended. It first sets the start
 * velocity, target and running flag. It then drives a copy of the current state through
 * MotionRunner.animate, with a callback that can mark the bound as reached. Afterwards it resets
 * the live state's velocity and frame time. Cancellation does the same reset and rethrows, so
 * running is cleared on both paths.
 */
package unnamed

import java.util.concurrent.CancellationException

class TimedAdLoadJob(val animated: AnimatedValue, val velocity: Any?, val animation: TargetAnimation, val startTime: Long) {

    suspend operator fun invoke(): AnimationOutcome {
        try {
            (animated.state as MotionState).velocityVector = (Converters.default.toVector as ConvertFunction).invoke(velocity) as MotionVector
            (animated.target as ObservableValue).value = animation.targetValue
            (animated.running as ObservableValue).value = true
            val current = animated.state as MotionState
            // Copy of the current state without a finish time; it is driven until the animation ends
            val endState = MotionState(current.valueState.value, Vectors.copy(current.velocityVector), current.lastFrameTime, Long.MIN_VALUE, current.isRunning)
            val boundReached = BooleanHolder()
            MotionRunner.animate(endState, animation, startTime, DispatchCallback(animated, endState, boundReached, 0))
            // The holder is filled by the callback during animate, so it is only meaningful after
            // animate returns.
            val reason = if (boundReached.value) EndReason.BoundReached else EndReason.Finished
            val state = animated.state as MotionState
            state.velocityVector.reset()
            // The frame time returns to Long.MIN_VALUE, the same value given to the copied state
            // above.
            state.lastFrameTime = Long.MIN_VALUE
            (animated.running as ObservableValue).value = false
            return AnimationOutcome(endState, reason, 12)
        } catch (e: CancellationException) {
            val state = animated.state as MotionState
            state.velocityVector.reset()
            state.lastFrameTime = Long.MIN_VALUE
            (animated.running as ObservableValue).value = false
            throw e
        }
    }

}
