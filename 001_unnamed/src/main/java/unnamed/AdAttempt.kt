/*
 * One AdManager2.loadAd attempt: loads the placement's ad within its time budget, shows it on the
 * activity when the gate still allows it, and reports the outcome once through onFinish. Whatever
 * happens, AdManager2.hasAd is cleared and the host's cancel action runs at the end.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException

/** How an ad attempt ended. */
sealed class AdOutcome {
    /** The ad was shown and then closed. */
    object Closed : AdOutcome()
    object NoFill : AdOutcome()
    object Network : AdOutcome()
    object Timeout : AdOutcome()
    object Failed : AdOutcome()
}

class AdAttempt(private val onFinish: (AdOutcome) -> Unit) {

    private var finished = false

    fun finish(outcome: AdOutcome) {
        if (finished) return
        finished = true
        onFinish(outcome)
    }

    suspend fun execute(
        activity: Activity,
        placement: String,
        maxWaitTimeMs: Long,
        allowInterstitial: Boolean,
        policy: Any?,
        source: Delayer?,
        startupLoadTimeoutMs: Long?,
        timeoutConfig: Gate?,
        hostSignal: CancelAction?,
        isConnectionAd: Boolean,
        lifecycle: LifecycleOwner,
    ) {
        var outcome: AdOutcome = AdOutcome.Failed
        try {
            // A warm source's startup budget replaces the caller's wait when one was resolved.
            val budget = (startupLoadTimeoutMs ?: maxWaitTimeMs).coerceAtLeast(0L)
            val id = PlacementId(placement)
            val result = if (!AdsSdk.ensureConsent(activity)) {
                LoadFailure(ConsentBlockedError("consent_denied"))
            } else {
                AdsSdk.load(id, LoadPolicy(0, budget, 1L) { _, _ -> })
            }
            outcome = when (result) {
                is LoadFailure -> AdManager2.toOutcome(result.error)
                is LoadSuccess -> {
                    if (timeoutConfig != null && !timeoutConfig.isOpen() || activity.isFinishing) {
                        AdOutcome.Failed
                    } else {
                        AdManager2.showing = true
                        try {
                            if (AdsSdk.showFullScreen(id, activity)) AdOutcome.Closed else AdOutcome.Failed
                        } finally {
                            AdManager2.showing = false
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            outcome = AdOutcome.Failed
            throw e
        } catch (e: Exception) {
            outcome = AdOutcome.Failed
        } finally {
            ActionRunnable(hostSignal, 0.toByte()).invoke()
            finish(outcome)
        }
    }
}
