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
import kotlinx.coroutines.CoroutineScope

class InterstitialShowJob(private val placement: String, private val callback: CallbackOnce, private val hostActivity: Activity) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {

        val s = synchronized(AdManager.lock) { AdManager.session }

        val result = runCatching<ShowResult> {
            // Without a cached ad there is nothing to show, so the job returns a configuration
            // failure and never calls show.
            var cached = AdManager.getCachedAd(placement) ?: return@runCatching AdFailure(ConfigError("full_screen_not_preloaded"))
            if (s != null) Objects.toString(cached.ad.status())
            var shown = cached.show(hostActivity)
            // With no config entry for the placement there is no ad unit to reload from, so the
            // first show result stands.
            val placementConfig = (AdManager.config.value as AdConfig).placements[PlacementKey(placement)] as PlacementConfig?
                ?: return@runCatching shown
            val adUnit = placementConfig.adUnit
            // A show that fails with a reloadable error loads the ad again and retries the show
            while (shown is AdFailure && shown.error is ReloadableError) {
                // The loader is read again under the lock on every retry. If it is null, loaded is
                // null and the loop ends with the last failure.
                val loader = synchronized(AdManager.lock) { AdManager.loader }
                val loaded = if (loader != null) {
                    loader.load(AdManager.buildRequest(placement, adUnit, null), cached.ad)
                } else {
                    null
                }
                // Any load result other than LoadSuccess ends the retries and keeps the failed
                // show result.
                if (loaded !is LoadSuccess) break
                cached = ShowableAd(loaded.ad, ShowListener(12), ShowListener(7))
                shown = cached.show(hostActivity)
            }
            shown
        }.getOrElse { t ->
            if (s != null) t.message
            AdFailure(ShowError("show_interstitial_exception"))
        }

        try {
            // compareAndSet lets the callback run at most once, even if something else has already
            // set the done flag.
            if ((callback.done as AtomicBoolean).compareAndSet(false, true)) {
                (callback.action as (ShowResult) -> Any?).invoke(result)
            }
        } finally {
            // This runs in finally so that a callback that throws still frees the placement after
            // a successful show.
            if (result == AdSuccess) {
                AdManager.releasePlacement(placement)
            }
        }
    }
}
