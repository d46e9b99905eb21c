/*
 * Click handler for NewSchoolActivity whose action code decides both what a click does and what
 * type param must hold: an ad unit to preload a rewarded ad, a JSON string to open a web link, or,
 * for any other code, a server item to select. A param of the wrong type fails its cast and throws
 * at click time.
 */
package app.evdetec.free.ui.activities

import android.content.Intent
import android.net.Uri
import android.view.View

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.internal.measurement.a5_2

import app.response.ServerItem
import m5.UrlUtils

import org.json.JSONException
import org.json.JSONObject

import ads.RewardedPreloadCallback

class NewSchoolClickListener(
    private val activity: NewSchoolActivity, private val param: Any?,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            ACTION_LOAD_REWARDED -> {
                val adUnit = param as ServerItem.AdUnit
                val listener = activity.rewardAdListener
                val unit = adUnit.unitId()
                listener.onLoadingStarted()
                val adManager = listener.adManager
                val host = listener.activity
                // Preload a rewarded ad only once; if one is ready or loading, report it as loaded
                if (!a5_2.k().adsDisabled || adManager.isRewardedLoading) {
                    if (adManager.preloadedRewardedAd == null && !adManager.isPreloading) {
                        val request = AdRequest.Builder().build()
                        // The flag is set before the asynchronous load, so a second click while it
                        // runs takes the onAdLoaded branch instead of starting another load.
                        adManager.isPreloading = true
                        RewardedAd.load(host, unit, request, RewardedPreloadCallback(listener, adManager))
                    } else
                        listener.onAdLoaded()
                }
            }

            ACTION_OPEN_WEB -> {
                val adapterSync = param as String
                try {
                    val destination =
                        UrlUtils.decode(JSONObject(adapterSync).getString("web")) +
                                activity.joinEncodedParts()
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)))
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }

            else -> {
                val server = param as ServerItem
                // The dialog is dismissed before the chosen server is handed to the activity.
                activity.dialog.dismiss()
                activity.selectServer(server)
            }
        }
    }

    companion object {
        private const val ACTION_LOAD_REWARDED = 0
        private const val ACTION_OPEN_WEB = 1
    }
}
