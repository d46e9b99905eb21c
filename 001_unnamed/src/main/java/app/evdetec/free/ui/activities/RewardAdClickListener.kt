/*
 * Handles the reward screen's back arrow and its show-reward button. The back action reopens
 * NewSchoolActivity and finishes this one, while every other action code takes the show path. That
 * path hides and disables the button, shows the progress animation and logs a click, then shows a
 * ready ad or arranges for one to be shown once loading finishes.
 */
package app.evdetec.free.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.analytics.FirebaseAnalytics

class RewardAdClickListener(
    private val actionType: Int,
    private val activity: RewardAdActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            ACTION_BACK -> {
                activity.startActivity(Intent(activity, NewSchoolActivity::class.java))
                activity.finish()
            }

            else -> {
                activity.showReward.visibility = View.GONE
                activity.showReward.isClickable = false
                activity.rewardProgress.visibility = View.VISIBLE
                val bundle = Bundle().apply {
                    this.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked")
                }
                a5_2.l().logEvent(
                    "reward_ad",
                    bundle
                )
                val adManager = a5_2.j()
                // A pending request only sets the show-when-loaded flag, and a ready ad is shown
                // at once. In both remaining cases a load is started and the flag is set.
                when {
                    adManager.isRewardedRequested -> adManager.showRewardedWhenLoaded = true
                    adManager.rewardedAd != null -> adManager.showRewarded(
                        activity
                    )
                    adManager.isRewardedLoading -> {
                        adManager.loadRewarded(activity)
                        adManager.showRewardedWhenLoaded = true
                    }
                    else -> {
                        adManager.loadRewarded(activity)
                        adManager.showRewardedWhenLoaded = true
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_SHOW_REWARD_AD = 1
    }
}
