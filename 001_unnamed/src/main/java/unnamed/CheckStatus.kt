/* Outcome of the last ads bootstrap as AdManager publishes it. */
package unnamed

object CheckStatus {
    sealed class State {
        /** The config came from the cache, last fetched at this time (epoch ms). */
        data class CacheLoaded(val lastSuccessEpochMillis: Long) : State()

        /** Nothing to report: the config came from the network or the local set-up. */
        object NoAds : State()

        data class BootstrapFailed(val reason: String) : State()
    }
}
