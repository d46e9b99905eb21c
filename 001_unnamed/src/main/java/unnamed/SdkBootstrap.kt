/*
 * Starts the Mobile Ads SDK and the in-house ads for the process: AdManager's session and init task,
 * then the bootstrap (AdsBootstrapper) against the ad server under the app's API domain (AdServerSettings).
 */
package unnamed

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SdkBootstrap {
    @JvmStatic
    fun initialize(context: Context) {
        MobileAds.initialize(context.applicationContext, null)
        val app = context.applicationContext as Application
        val init = CompletableDeferred<Any?>()
        synchronized(AdManager.LOCK) {
            AdManager.session = object : AdSession {
                override val events = AdEvents { }
                override val nativeDefaults: NativeDefaults? = null
                override val admobConfig: AdmobProviderConfig? = null
                override fun prepareAdMob() {}
            }
            AdManager.initState = init
        }
        val bootstrapper = AdsBootstrapper(
            InHouseAdsConfig("", FetchSettings(10_000L), CustomTargeting(emptyMap()), AdsEventSink { }),
            app, DemographicDataProvider(), StorageReader(app), AdsRepository(),
            object : AdsBootstrapListener {
                override fun onCompleted(result: AdsBootstrapResult) {
                    init.complete(if (result is AdsBootstrapResult.Error) ErrorResult(result.reason) else InitReady)
                }

                override fun onCancelled(cause: CancellationException) {
                    init.completeExceptionally(cause)
                }
            },
        )
        // Posted to the main thread, so the bootstrap runs once the process has started.
        AdManager.scope.launch(Dispatchers.Main) { bootstrapper.run(this) }
    }
}
