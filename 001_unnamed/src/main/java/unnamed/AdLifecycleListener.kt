/*
 * Installed on every published ad. A show counts against the placement's session cap and cooldown and marks the
 * ad as shown; a dismissal or a failed show takes the ad out of the orchestrator, which destroys it.
 */
package unnamed

class AdLifecycleListener internal constructor(
    internal val orchestrator: AdOrchestrator,
    val key: PlacementKey,
    val ad: LoadedAd,
) {
    fun onShowStarted() {
        synchronized(orchestrator.lock) {
            orchestrator.showingAds[ad] = true
            val active = orchestrator.activeAds[key]
            if (active != null && active.ad === ad) active.shown = true
            val capKey = CapKey(key.placementId)
            val entry = orchestrator.frequencyCaps.getOrPut(capKey) { FrequencyEntry(0, 0L) }
            entry.count += 1
            entry.lastShownAt = System.currentTimeMillis()
        }
        orchestrator.emit(AdShownEvent(key.placementId, key.format, ad.provider, key.trackingContext))
    }

    fun onDismissed() {
        synchronized(orchestrator.lock) { orchestrator.showingAds.remove(ad) }
        orchestrator.invalidateAd(ad, AdDismissedEvent(key.placementId, key.format, ad.provider, key.trackingContext))
    }

    /** The ad could not be shown; it stays usable for fallbackAfterShowFailure until released. */
    fun onShowFailed() {
        synchronized(orchestrator.lock) { orchestrator.showingAds.remove(ad) }
    }
}
