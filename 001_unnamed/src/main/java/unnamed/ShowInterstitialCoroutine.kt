/*
 * Coroutine with no parameters that calls AdManager2.loadWithLock for the
 * "vpn_connect_click_interstitial" placement once and finishes with Unit. interstitialShown
 * records that the call was made, so a resume after suspension returns without calling again.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ShowInterstitialCoroutine(
    arity: Int,
    continuation: Continuation<Any?>?
) : KotlinSuspendLambda(arity, continuation),
    be1<Continuation<Any?>?, Any?> {

    @JvmField
    var interstitialShown = false

    override fun create(
        continuation: Continuation<Any?>?
    ): Continuation<*> =
        ShowInterstitialCoroutine(1, continuation)

    /**
     * Each invoke builds a new instance, so interstitialShown starts false on every call.
     */
    override fun invoke(
        continuation: Continuation<Any?>?
    ): Any? =
        (create(continuation) as ShowInterstitialCoroutine)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        result.getOrThrow()

        val shown = interstitialShown

        if (shown) {
            if (!shown) {
                Failures.stateError("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            interstitialShown = true

            val loadState = AdManager2.loadWithLock(
                "vpn_connect_click_interstitial",
                this
            )

            if (loadState === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }

        return Unit
    }
}
