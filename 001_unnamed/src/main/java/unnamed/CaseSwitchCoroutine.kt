/*
 * The rewarded-extension load that VpnAdManager.launchAdLoad starts (kind 1): sets up the ads
 * catalog, loads the extension placement and, when it loaded, marks a reward pending, tells the
 * listeners and shows it; otherwise the listeners hear that it failed to load.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CaseSwitchCoroutine(
    private val manager: VpnAdManager,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 1.toByte()) { "CaseSwitchCoroutine kind $kind" }
        val result = try {
            // Without a placement catalog (no ad units stored yet) there is nothing to load.
            if (AdManager2.initialize(activity.application)) {
                AdManager2.loadWithRetry("vpn_extension_rewarded")
            } else {
                LoadFailure(NoFillError("no_catalog"))
            }
        } finally {
            // Cleared on every path so a later launchAdLoad may start again.
            manager.loading = false
        }
        @Suppress("UNCHECKED_CAST")
        val listeners = manager.listeners.toList() as List<StateListener>
        if (result is LoadSuccess) {
            manager.pendingReward = true
            listeners.forEach { it.onRewardAdLoaded() }
            manager.showExtensionRewarded(activity)
        } else {
            listeners.forEach { it.onRewardAdFailedToLoad() }
        }
    }
}
