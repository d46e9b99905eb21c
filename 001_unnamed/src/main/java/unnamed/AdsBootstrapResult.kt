/* Outcome of an ads bootstrap and the config it put in force, if any. */
package unnamed

sealed class AdsBootstrapResult {
    abstract val config: AdsBootstrapConfig?

    /** Fetched from the ad server. */
    data class Network(override val config: AdsBootstrapConfig) : AdsBootstrapResult()

    /** The fetch failed; the cached config is used. */
    data class Cache(override val config: AdsBootstrapConfig, val cachedAdsConfig: CachedAdsConfig) : AdsBootstrapResult()

    /** The app's own AdMob set-up is used. */
    data class LocalAdMob(override val config: AdsBootstrapConfig?, val reason: String) : AdsBootstrapResult()

    data class Error(val reason: String) : AdsBootstrapResult() {
        override val config: AdsBootstrapConfig? get() = null
    }
}
