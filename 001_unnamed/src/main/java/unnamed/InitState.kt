/*
 * States of the Mobile Ads SDK start that MobileAdsInitializer publishes, the settings it is built
 * with, and which initialization job a caller joins or runs.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

sealed class InitState

/** Not started yet. */
object InitIdle : InitState()

object InitStarted : InitState()

object InitDone : InitState()

/** The gate refused ads, so the SDK was not started. */
object InitDisabled : InitState()

class InitFailed(@JvmField val reason: String) : InitState()

/** Decides whether ads may be started at all. */
fun interface AdsGate {
    fun isAllowed(): Boolean
}

class RequestSettings(@JvmField val gate: AdsGate)

/** Options of the SDK start; none are read yet. */
class AdsOptions

sealed class InitJob

/** An initialization already running, to be awaited. */
class KnownJob(@JvmField val deferred: CompletableDeferred<Any?>) : InitJob()

/** A new initialization this caller runs and completes. */
class NewJob(@JvmField val deferred: CompletableDeferred<Any?>) : InitJob()
