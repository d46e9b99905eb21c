/* Shows a rewarded placement through AdManager2 and answers whether the reward was earned. */
package unnamed

import android.app.Activity

class RewardedAds private constructor() {

    // true only when the ad was shown and paid its reward; false on any failure or timeout
    suspend fun showRewarded(activity: Activity, placement: String): Any {
        // Sets up the placement catalog if that has not happened yet; without one the answer is false.
        AdManager2.initialize(activity.application)
        return AdManager2.awaitLoaded(activity, placement)
    }

    companion object {
        @JvmField
        val instance = RewardedAds()
    }
}
