/*
 * Shows a preloaded full-screen ad for one placement and reports the outcome once. It reads the
 * session under AdManager.lock and takes the cached ad from AdManager. While a show fails with a
 * reloadable error, it loads the ad again and retries. Any exception becomes a show error result.
 * The callback fires only if its done flag is still false, and a successful show releases the
 * placement even if the callback throws.
 */
package unnamed

import android.app.Activity
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

class InterstitialShowJob(private val placement: String, private val callback: CallbackOnce, private val hostActivity: Activity) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {

        val s = synchronized(AdManager.LOCK) { AdManager.session }

        val result = runCatching<AdResult> {
            // Without a cached ad there is nothing to show, so the job returns a configuration
            // failure and never calls show.
            var cached = AdManager.getCachedAd(placement) ?: return@runCatching AdFailure(ConfigError("full_screen_not_preloaded"))
            if (s != null) Objects.toString(cached.ad.metadata)
            var shown = cached.show(hostActivity)
            // With no config entry for the placement there is no ad unit to reload from, so the
            // first show result stands.
            val placementConfig = AdManager.config.value.placements[CapKey(placement)]
                ?: return@runCatching shown
            val adUnit = placementConfig.admobAdUnitId
            // A show that fails with a reloadable error loads the ad again and retries the show
            while (shown is AdFailure && shown.error is ShowFailureError) {
                // The loader is read again under the lock on every retry. If it is null, loaded is
                // null and the loop ends with the last failure.
                val loader = synchronized(AdManager.LOCK) { AdManager.adCache }
                val loaded = if (loader != null) {
                    loader.fallbackAfterShowFailure(cached.key, cached.ad)
                } else {
                    null
                }
                // Any load result other than LoadSuccess ends the retries and keeps the failed
                // show result.
                if (loaded !is AdSuccess) break
                cached = AdLoader(loaded.ad, cached.key, loader!!)
                shown = cached.show(hostActivity)
            }
            shown
        }.getOrElse { t ->
            if (s != null) t.message
            AdFailure(ShowFailureError("show_interstitial_exception"))
        }

        try {
            // compareAndSet lets the callback run at most once, even if something else has already
            // set the done flag.
            if ((callback.done as AtomicBoolean).compareAndSet(false, true)) {
                (callback.action as (AdResult) -> Any?).invoke(result)
            }
        } finally {
            // This runs in finally so that a callback that throws still frees the placement after
            // a successful show.
            if (result is AdSuccess) {
                AdManager.releasePlacement(placement)
            }
        }
    }
}
