/*
 * Coroutine that sets flagState to true when enabled is true. Otherwise, if the flag is currently
 * true, it clears the flag after a delay scaled by factor. delayStarted marks the resume after
 * that delay, and the resume also clears the flag.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DelayedFlagCoroutine(
    @JvmField val enabled: Boolean,
    @JvmField val factor: Float,
    @JvmField val flagState: wj2,
    continuation: Continuation<Any?>?
) : KotlinSuspendLambda(
    2,
    continuation
), (xh0, Continuation<Any?>?) -> Any? {

    @JvmField
    var delayStarted = false

    override fun create(
        completion: Continuation<Any?>?,
        value: Any?
    ): Continuation<*> =
        DelayedFlagCoroutine(
            enabled = enabled,
            factor = factor,
            flagState = flagState,
            continuation = completion
        )

    override fun invoke(
        scope: xh0,
        continuation: Continuation<Any?>?
    ): Any? = (create(continuation, scope) as DelayedFlagCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()

        if (delayStarted) {
            if (!delayStarted) {
                Failures.stateError("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            flagState.setValue(false)
            return Unit
        }

        if (!enabled) {
            val hasValue = flagState.getValue() as Boolean

            if (!hasValue) return Unit

            // The 450 base is scaled and truncated: factor 1.5 gives 675, factor 0.5 gives 225,
            // and any negative result is raised to 0.
            val delayMillis = (450f * factor).toLong()
            val finalDelay = if (delayMillis < 0L) 0L else delayMillis

            // Set before ii1.t, so a resume after suspension takes the branch that clears the
            // flag.
            delayStarted = true

            if (ii1.t(finalDelay, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }

            flagState.setValue(false)
            return Unit
        }

        flagState.setValue(true)
        return Unit
    }
}
