/*
 * Screen that offers a rewarded ad, verifies the reward and reports the outcome. onCreate binds to
 * the VPN service, styles the window, registers the activity for rewarded-ad callbacks and fills
 * in the server name, flag and offer texts; onDestroy undoes the registration and the binding. Ad
 * callbacks drive the rest: a granted reward starts verification requests, which are retried
 * through retryVerification and ElapsedTimeTask, and a failed load starts the VPN through the
 * bound binder. The flags rewardConfirmed, retriesExhausted and rewardEarned are shared with those
 * helpers and decide which result panel appears.
 */
package app.evdetec.free.ui.activities

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.evdetec.v2ray.ang.service.V2RayVpnService

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvirio.vpn.R

import ia.DecorViewHelper
import m3.AppConfig
import m3.PrefsHolder
import m3.ServerSource
import m5.UrlUtils
import t0.StatusBarControllerApi26
import t0.StatusBarControllerApi30
import t0.StatusBarControllerApi35
import t3.ServiceLocator
import t8.WindowUtils
import ads.VpnConnectionManager
import v3.AdCallback
import v6.StatusBarController
import k3.AdRequestParams

import java.util.Locale

class RewardAdActivity : AppCompatActivity(), AdCallback {

    /**
     * These views are assigned in onCreate and read by ElapsedTimeTask, RewardAdClickListener and
     * retryVerification, so none of those may run before onCreate.
     */
    lateinit var rewardPrompt: LinearLayout
    lateinit var resultPrompt: LinearLayout
    lateinit var connectedTime: AppCompatTextView
    lateinit var totalTime: AppCompatTextView
    lateinit var server: AppCompatTextView
    lateinit var watchToExtend: AppCompatTextView
    lateinit var showReward: AppCompatButton
    lateinit var rewardProgress: LottieAnimationView
    lateinit var resultText: AppCompatTextView
    lateinit var done: LottieAnimationView
    lateinit var failed: LottieAnimationView

    /**
     * Bound in onCreate and unbound in onDestroy only when connected; its binder is used only
     * while connected is true.
     */
    val vpnConnection = VpnConnectionManager(RemoteVpnCallbackStub(this, 1))
    /**
     * When true, onVerificationComplete shows the success panel.
     */
    var rewardConfirmed = false
    var retriesExhausted = false
    /**
     * Set by onVerificationComplete; retryVerification checks it so the failure panel appears
     * whichever of the two events comes last.
     */
    var rewardEarned = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shows success if the reward is already confirmed, or failure if retries are exhausted.
     * Otherwise it only records rewardEarned, leaving the failure panel to retryVerification
     * should the attempts run out later.
     */
    override fun onVerificationComplete() {
        rewardEarned = true
        if (rewardConfirmed) {
            rewardPrompt.visibility = View.GONE
            resultPrompt.visibility = View.VISIBLE
            resultText.text = getString(R.string.your_reward_is_verified_enjoy_free_vpn)
            failed.visibility = View.GONE
            done.visibility = View.VISIBLE
            done.d()
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1002)
        } else if (retriesExhausted) {
            rewardPrompt.visibility = View.GONE
            resultPrompt.visibility = View.VISIBLE
            resultText.text = getString(R.string.reward_verification_failed)
            done.visibility = View.GONE
            failed.visibility = View.VISIBLE
            failed.d()
        }
    }

    // Invoked when ad fails to finish loading
    override fun onRewardAdFailedToLoad() {
        val bundle = Bundle().apply { this.putString(FirebaseAnalytics.Param.ITEM_NAME, "Failed_to_load") }
        a5_2.l().logEvent("reward_ad", bundle)
        rewardProgress.visibility = View.GONE
        // When the service is not connected, only the progress indicator is hidden and the reward
        // prompt stays on screen.
        if (vpnConnection.connected)
            try {
                // Even a failed load starts the VPN and shows a message built from an integer
                // setting divided by 60; with the default 3600 the message receives 60.
                vpnConnection.vpnBinder.startVpn()
                rewardPrompt.visibility = View.GONE
                resultPrompt.visibility = View.VISIBLE
                resultText.text =
                    String.format(
                        getString(R.string.no_ads),
                        PrefsHolder.store.settings().getInt(3600, "J5nB1cSf") / 60
                    )
                failed.visibility = View.GONE
                done.visibility = View.VISIBLE
                done.d()
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1002)
            } catch (e: RemoteException) {
                // Logging runs inside runCatching, so an exception thrown by Crashlytics itself is
                // recorded by a second call instead of escaping the callback.
                FirebaseCrashlytics.getInstance().runCatching {
                    this.log("RemoteException, onRewardAdFailedToLoad in Activity, code: E10007")
                    this.recordException(e)
                }.exceptionOrNull()
                    ?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
    }

    // Invoked when the user earns reward
    override fun onRewardGranted() {
        val bundle = Bundle().apply { this.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded") }
        a5_2.l().logEvent("reward_ad", bundle)
        // Verification starts at attempt 0; later attempts come from retryVerification.
        requestRewardAd(INITIAL_ATTEMPT)
    }

    // Invoked when ad finishes loading
    override fun onAdLoaded() {
        val bundle = Bundle().apply { this.putString(FirebaseAnalytics.Param.ITEM_NAME, "loaded") }
        a5_2.l().logEvent("reward_ad", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_ad)
        // BIND_AUTO_CREATE creates the service if it is not already running, and the binding is
        // tracked through vpnConnection's service connection.
        val intent = Intent(this, V2RayVpnService::class.java)
            .apply { this.action = "evdetec.START_SERVICE" }
        this.bindService(intent, vpnConnection.serviceConnection, Context.BIND_AUTO_CREATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            DisplayUtils.enableCutoutMode(this.window.attributes)
        val decorViewHelper = DecorViewHelper(this.window.decorView)
        // The controller class and its last argument depend on API level: 35 and 30 pass 1, 26
        // passes 0, and older versions use the API 30 class with 0. Its appearance methods are
        // called only in the R-and-above block below.
        val statusBarController: StatusBarController =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
                    StatusBarControllerApi35(this.window, decorViewHelper, 1)

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    StatusBarControllerApi30(this.window, decorViewHelper, 1)

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                    StatusBarControllerApi26(this.window, decorViewHelper, 0)

                else -> StatusBarControllerApi30(this.window, decorViewHelper, 0)
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowUtils.setEdgeToEdge(this.window, true)
            this.window.statusBarColor = getColor(R.color.skyStart)
            this.window.navigationBarColor = getColor(R.color.skyStart)
            statusBarController.applyStatusBarAppearance()
            statusBarController.applyNavigationBarAppearance()
        }
        val serviceConfig = ServiceLocator.serviceConfig
        // The base URL is defaulted here, before the flag lookup below builds an image address
        // from it.
        if (serviceConfig.baseUrl.isNullOrEmpty())
            serviceConfig.baseUrl = UrlUtils.defaultBaseUrl()
        // Registers for rewarded-ad callbacks; onDestroy removes the same entry.
        a5_2.j().rewardedListeners.add(this)
        rewardPrompt = findViewById(R.id.reward_prompt)
        resultPrompt = findViewById(R.id.result_prompt)
        val connectedStatus = findViewById<AppCompatTextView>(R.id.connected_status)
        connectedTime = findViewById(R.id.connected_time)
        totalTime = findViewById(R.id.total_time)
        server = findViewById(R.id.server)
        watchToExtend = findViewById(R.id.watch_to_extend)
        showReward = findViewById(R.id.show_reward)
        rewardProgress = findViewById(R.id.reward_progress)
        resultText = findViewById(R.id.result_text)
        done = findViewById(R.id.done)
        failed = findViewById(R.id.failed)
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(
            RewardAdClickListener(
                RewardAdClickListener.ACTION_BACK, this
            )
        )
        server.text = ServerSource.current().name()
        // Both offer texts divide the same integer setting by 3600; the default 7200 yields 2.
        watchToExtend.text = getString(
            R.string.watch_ad_to_keep_vpn_connected,
            (PrefsHolder.store.settings().getInt(7200, "X2pL7zVw") / 3600).toString()
        )
        showReward.text = String.format(
            getString(R.string.get_more_hours),
            PrefsHolder.store.settings().getInt(7200, "X2pL7zVw") / 3600
        )
        showReward.setOnClickListener(
            RewardAdClickListener(RewardAdClickListener.ACTION_SHOW_REWARD_AD, this)
        )
        val countryCode = ServerSource.current().countryCode()
        // An empty country code leaves the server label without a flag.
        if (countryCode.isNotEmpty())
            try {
                // getIdentifier returns 0 when no drawable of that name exists; for code DE it
                // looks up flag_de.
                @SuppressLint("DiscouragedApi")
                val flag = resources.getIdentifier(
                    "flag_" + countryCode.lowercase(Locale.ROOT),
                    "drawable",
                    packageName
                )
                // Without a bundled flag the image is fetched into DrawableLoadTarget from the
                // base URL, for code DE baseUrl/resources/de.png. Otherwise the local flag becomes
                // the start drawable, and the existing end drawable at index 2 is kept.
                if (flag == 0)
                    Glide.with(applicationContext)
                        .load(
                            serviceConfig.baseUrl + "/resources/" + countryCode.lowercase(Locale.ROOT) + ".png"
                        )
                        .into(
                            DrawableLoadTarget(1, this)
                        )
                else
                    server.setCompoundDrawablesWithIntrinsicBounds(
                        applicationContext.getDrawable(flag),
                        null,
                        server.compoundDrawables[2],
                        null
                    )
            } catch (e: Resources.NotFoundException) {
                FirebaseCrashlytics.getInstance().runCatching {
                    this.log("NotFoundException, updateServerView in Activity, code: E10008")
                    this.recordException(e)
                }.exceptionOrNull()
                    ?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
    }

    override fun onDestroy() {
        // The listener entry is removed before super.onDestroy, and the service is unbound only
        // while connected.
        a5_2.j().rewardedListeners.remove(this)
        if (vpnConnection.connected)
            vpnConnection.unbindVpnService(this)
        super.onDestroy()
    }

    /**
     * Sends a reward request with the app id and current config for the given attempt number, and
     * attaches DataHolder with that attempt and this activity to handle the response.
     */
    fun requestRewardAd(attempt: Int) {
        ServiceLocator.adLoader.loadAd(
            a5_2.k().appId,
            d_2.i(),
            AdRequestParams(
                AppConfig.current, attempt
            )
        )
            .addCallback(DataHolder(attempt, 0, this))
    }

    companion object {
        private const val INITIAL_ATTEMPT = 0

        // Requests the reward again two seconds later, giving up after the third attempt
        fun retryVerification(attempts: Int, activity: RewardAdActivity) {
            // Attempt 0 posts a retry for 1, and attempt 1 posts one for 2. Attempt 2 gives 3,
            // which is not below 3, so retriesExhausted is set; only attempts 0, 1 and 2 are ever
            // requested.
            if (attempts + 1 < 3)
                Handler(Looper.getMainLooper()).postDelayed(
                    ElapsedTimeTask(activity, attempts, ElapsedTimeTask.MODE_RETRY_REQUEST),
                    2000
                )
            else {
                activity.retriesExhausted = true
                // The failure panel is shown here only if verification has already completed;
                // otherwise onVerificationComplete shows it when it arrives.
                if (activity.rewardEarned) {
                    activity.rewardPrompt.visibility = View.GONE
                    activity.resultPrompt.visibility = View.VISIBLE
                    activity.resultText.text = activity.getString(R.string.reward_verification_failed)
                    activity.done.visibility = View.GONE
                    activity.failed.visibility = View.VISIBLE
                    activity.failed.d()
                }
            }
        }
    }
}
