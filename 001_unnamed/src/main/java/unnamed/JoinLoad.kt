/* Wait for the load in flight; retryAfter asks to decide again once it ends. */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class JoinLoad(val deferred: CompletableDeferred<AdResult>, val retryAfter: Boolean) : LoadDecision
