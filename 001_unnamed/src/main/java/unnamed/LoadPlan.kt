/* Start a new load under this config, settling deferred; cachedAd is kept as a fallback. */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class LoadPlan(
    val config: AdConfigSnapshot,
    val placementConfig: PlacementConfig,
    val deferred: CompletableDeferred<AdResult>,
    val cachedAd: ActiveAd?,
) : LoadDecision
