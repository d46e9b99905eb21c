/*
 * Loads an ad for a placement once the lifecycle owner is resumed. It first cancels and joins
 * every registered ad job. For the two VPN connection placements it then refreshes the ad and
 * resets the pending load entry under the loader's lock. It waits for init and updates the
 * network, and finally picks a load call from the fullScreen flag and whether a view config was
 * given.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.joinAll

/** Waits until the owner is resumed, stops the running ad jobs and then loads the ad for the placement. */
class InterstitialShowCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val placement: String,
    private val activity: Activity,
    private val options: BannerRequest?,
    private val fullScreen: Boolean,
    private val adCallback: Gate?,
    private val adConfig: ViewConfig?,
    private val displayMode: Int,
) {
    suspend fun invokeSuspend(): SessionResult? {
        // Suspends until the owner reaches RESUMED; the empty block only serves as the wait.
        lifecycleOwner.withStateAtLeast(Lifecycle.State.RESUMED) {}

        // cancel every in-flight ad job and wait until all of them have finished
        val registry = AdManager2.adJobs
        // Takes a snapshot so the list joined is exactly the set that was cancelled.
        val inFlight = registry.jobs.values.toList()
        for (job in inFlight) job.cancel(null)
        inFlight.joinAll()

        if (placement == "vpn_connection_interstitial" ||
            placement == "vpn_connection_native") {
            AdManager2.refreshAd(activity, null)
            // replace the pending load for this placement with a new one
            val lock: ConsentLock = AdManager2.loader
            synchronized(lock) {
                if (placement == "vpn_connection_interstitial" ||
                    placement == "vpn_connection_native") {
                    val key = PlacementKey(placement, options?.adUnitId)
                    // Any earlier entry for the same placement and ad unit key is closed as
                    // cancelled before a fresh attempt and watcher replace it.
                    val previous = lock.pending.remove(key)
                    if (previous != null) lock.closeEntry(key, previous, "cancelled", null)
                    val pending = lock.pending
                    val attempt = lock.newAttempt()
                    val entry = PendingLoad(attempt, (Clocks.now.invoke() as Number).toLong())
                    entry.watcher = lock.watch(key, attempt)
                    pending.put(key, entry)
                }
            }
        }

        AdManager2.waitForInit(activity)
        AdManager2.updateNetwork(activity)

        return if (!fullScreen) {
            if (adConfig != null) {
                EventLogger.log(placement)
                AdManager.loadAdWithDeadline(placement, adConfig)
            } else {
                AdManager2.loadWithLock(placement)
            }
        } else {
            // A full-screen request without a callback returns null without loading anything.
            if (adCallback == null) return null
            val showRequest = ShowRequest(options, 4)
            if (adConfig != null) {
                EventLogger.log(placement)
                AdManager.loadAdWithDeadline(placement, adConfig, displayMode, showRequest)
            } else {
                EventLogger.log(placement)
                AdManager.loadAd(placement, displayMode, showRequest)
            }
        }
    }
}
