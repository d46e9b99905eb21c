/*
 * Chooses by isReward: 0 shows a rewarded ad for the activity and reports success or failure to an
 * OutputHolder, and any other value passes the qd4 request's fields, isRewarded and aIds to nu0.a.
 */
package unnamed

import ads_mobile_sdk.nu0
import ads_mobile_sdk.qd4
import app.evdetec.free.ui.activities.NewSchoolActivity
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GiftRewardAction(
    val onRewardError: Any,
    val isRewarded: Int,
    val aIds: Any,
    val isReward: Byte
) : suspend (CoroutineScope) -> Unit {

    // Java callers pass the launch's continuation slot (null) before the kind byte.
    constructor(onRewardError: Any, isRewarded: Int, aIds: Any, continuation: Continuation<*>?, isReward: Byte) :
        this(onRewardError, isRewarded, aIds, isReward)

    override suspend fun invoke(scope: CoroutineScope) {
        when (isReward) {
            0.toByte() -> {
                val holder = aIds as OutputHolder
                try {
                    // isRewarded is embedded in the placement name, so 3 requests
                    // vpn_gift_3_rewarded.
                    val rewarded = RewardedAds.instance.showRewarded(
                        onRewardError as NewSchoolActivity,
                        "vpn_gift_${isRewarded}_rewarded"
                    )
                    if (rewarded as Boolean) {
                        holder.onRewarded()
                    } else {
                        holder.onFailed()
                    }
                } catch (e: CancellationException) {
                    // Cancellation ends the attempt without reporting a failure.
                } catch (e: Exception) {
                    // Any other exception, such as a result that is not a Boolean, is reported
                    // like a refusal.
                    holder.onFailed()
                }
            }

            else -> {
                val request = onRewardError as qd4
                nu0.a(request.a, isRewarded, request.e.q, aIds as String)
            }
        }
    }
}
