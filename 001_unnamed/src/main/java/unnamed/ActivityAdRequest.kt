/*
 * Presents a full-screen ad in an activity and turns the attempt into a show result. Both
 * callbacks share the transaction-completed flag. The show-state callback can store a payload in
 * pendingResult while presentAd runs. A failed attempt maps to ShowFailed with its error. A
 * success maps to ShowWithResult when a payload was stored, otherwise to ShowWithoutResult.
 */
package unnamed

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

class ActivityAdRequest(
    placementId: AdPlacement,
    adSlot: AdSlot,
    extra: Long,
    keepScreenTime: Long,
    tag: String
) : BaseFullScreenAd(placementId, adSlot, extra, keepScreenTime, tag), FullScreenAd {

    suspend fun requestAd(
        targetActivity: Activity,
        context: ShowCallbacks,
        options: ShowOptions
    ): Any {
        val pendingResult = ObjectHolder()
        val activePublisherId = AtomicBoolean(false)
        val transactionCompleted = AtomicBoolean(false)


        val browserTimeout = DispatchCallback(context, this, transactionCompleted, 2)

        val authorization = ShowStateCallback(
            this,
            targetActivity,
            transactionCompleted,
            activePublisherId,
            pendingResult,
            options
        )

        return when (val mediationResult = presentAd(
            targetActivity,
            browserTimeout,
            authorization
        ) as ShowAttempt) {
            is AttemptFailed -> ShowFailed(mediationResult.error)
            AttemptSucceeded -> (pendingResult.value as ShowPayload?)?.let { ShowWithResult(it) } ?: ShowWithoutResult
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
