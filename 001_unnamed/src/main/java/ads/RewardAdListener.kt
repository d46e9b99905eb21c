/*
 * Handles the rewarded-ad lifecycle for NewSchoolActivity. Each event logs a "reward_ad" analytics
 * event with its own item_name and updates the activity's gift views with a different state code.
 * Once loaded, the ad is shown only if the activity is alive, ads are enabled and the AdManager
 * holds an ad. Earning the reward triggers a claim request through the reward API. The adDismissed
 * and rewardPending flags link onAdClosed to the retry scheduling in the companion.
 */
package ads

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.evdetec.free.NetApplication
import app.evdetec.free.ui.activities.DataHolder
import app.evdetec.free.ui.activities.NewSchoolActivity
import callbacks.AdCallback
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.a5_2
import config.AppConfig
import core.AppHolder
import network.ServiceLocator
import refs.ActivityRef
import requests.AdRequest
import rewards.RewardListener
import tasks.RetryRunnable

class RewardAdListener(
    val app: AppHolder,
    val vpnManager: VpnConnectionManager,
    val adManager: AdManager,
    val activity: NewSchoolActivity,
    val activityRef: ActivityRef
) : AdCallback {
    /**
     * This is set by scheduleRetry when retries run out after the ad was already dismissed.
     */
    var rewardPending = false

    /**
     * This becomes true once onAdClosed fires, and scheduleRetry reads it.
     */
    var adDismissed = false

    var retryCount = 0

    companion object {
        @JvmStatic
        fun scheduleRetry(listener: RewardAdListener, i: Int) {
            if (i + 1 < 3) {
                Handler(Looper.getMainLooper()).postDelayed(RetryRunnable(i, 3, listener), 2000L)
                return
            }
            if (listener.adDismissed) {
                listener.rewardPending = true
            }
        }
    }

    override fun onAdFailedToLoad() {
        val bundle = Bundle()
        bundle.putString("item_name", "Failed_to_load")
        a5_2.l().a("reward_ad", bundle)

        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On load failure the notification with id 1002 is cancelled before the gift views are
        // updated.
        manager.cancel(1002)
        (activityRef.ref as NewSchoolActivity).updateGiftViews(
            (activityRef.ref as NewSchoolActivity).giftCount, 4
        )
    }

    override fun onAdLoaded() {
        val bundle = Bundle()
        bundle.putString("item_name", "loaded")
        a5_2.l().a("reward_ad", bundle)

        (activityRef.ref as NewSchoolActivity).updateGiftViews(
            (activityRef.ref as NewSchoolActivity).giftCount, 2
        )
        // A destroyed activity gets no show and no further gift-view update. A missing ad or
        // disabled ads set the same state code as the load-failure path.
        if (!activity.isDestroyed) {
            if (NetApplication.adsEnabled) {
                val rewardedAd = adManager.rewardedAd
                if (rewardedAd != null) {
                    rewardedAd.show(activity, RewardListener(20, this))
                    return
                }
                (activityRef.ref as NewSchoolActivity).updateGiftViews(
                    (activityRef.ref as NewSchoolActivity).giftCount, 4
                )
                return
            }
            (activityRef.ref as NewSchoolActivity).updateGiftViews(
                (activityRef.ref as NewSchoolActivity).giftCount, 4
            )
        }
    }

    override fun onAdClosed() {
        adDismissed = true
        if (rewardPending) {
            rewardPending = true
        }
    }

    override fun onUserEarnedReward() {
        val bundle = Bundle()
        bundle.putString("item_name", "rewarded")
        a5_2.l().a("reward_ad", bundle)
        // A claim always starts at attempt index 0.
        loadRewardAd(0)
    }

    fun loadRewardAd(i: Int) {
        (activityRef.ref as NewSchoolActivity).updateGiftViews(
            (activityRef.ref as NewSchoolActivity).giftCount, 3
        )
        // The claim carries the user token and the attempt index i, and DataHolder receives i, 20
        // and this listener to handle the response.
        ServiceLocator.rewardApi.claimReward(
            app.rewardedAdUnit, d_2.i(), AdRequest(AppConfig.userToken(), i)
        ).enqueue(DataHolder(i, 20, this))
    }
}
