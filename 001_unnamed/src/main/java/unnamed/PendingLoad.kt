/* A load in flight for a key; admobRetrying marks a load that may wait for AdMob to recover. */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class PendingLoad(val revision: String, val deferred: CompletableDeferred<AdResult>, val admobRetrying: Boolean)
