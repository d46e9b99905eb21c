/*
 * Runnable posted to a handler that acts on RewardAdActivity according to its mode. In retry mode
 * it requests the next reward attempt, treating elapsedSeconds as the last attempt number.
 * Otherwise it writes a formatted time into the total or connected label; the two-argument
 * constructor defaults to connected.
 */
package app.evdetec.free.ui.activities

import ads2.AppUtils

class ElapsedTimeTask(private val activity: RewardAdActivity, private val elapsedSeconds: Int, private val mode: Int) :
    Runnable {

    constructor(elapsedSeconds: Int, activity: RewardAdActivity) :
            this(activity, elapsedSeconds, MODE_CONNECTED_TIME)

    override fun run() {
        when (mode) {
            MODE_RETRY_REQUEST -> activity.requestRewardAd(elapsedSeconds + 1)
            MODE_TOTAL_TIME -> activity.totalTime.text = AppUtils.formatTime(elapsedSeconds)
            else -> {
                val formatted = AppUtils.formatTime(elapsedSeconds)
                activity.connectedTime.text = formatted
            }
        }
    }

    companion object {
        const val MODE_RETRY_REQUEST = 0
        const val MODE_TOTAL_TIME = 1
        const val MODE_CONNECTED_TIME = 2
    }
}
