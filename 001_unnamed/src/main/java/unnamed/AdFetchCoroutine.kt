/*
 * Fetches the bootstrap config, applies it to the global ad manager when its id differs from the
 * current one, and copies its fallback unit and enabled flag into the shared ad state before
 * returning an ad id.
 */
package unnamed

/** Fetches the remote ad config and returns the ad id to use, or null when none is available or local AdMob is active. */
class AdFetchCoroutine(
    private val client: ActivityRef,
    private val config: CallbackOnce,
    private val httpClient: AdHolder,
    private val tracker: Clock2,
    private val request: FetchRequest,
    private val placement: String,
    private val adState: AdState,
) {
    suspend fun invokeSuspend(): String? {
        if (AdManager.initStatus.value == ConfigSource.LocalAdMob) return null

        val loader = BootstrapConfigLoader(client, config, httpClient.service, tracker)
        val result = loader.fetchBootstrap(request, "https://ads.example/api", placement, true, null)
        val cfg = result.config() ?: return null
        val adConfig = ConfigMapper.toAdConfig(cfg)

        // a config that differs from the current one has to be applied first
        val sameConfig = AdManager.config.value.configId == cfg.configId
        // If applying fails, the shared ad state below is left untouched.
        if (!sameConfig && !AdManager.applyConfig(adConfig)) return null

        val fallback = cfg.fallback
        // Overwritten on every run, so a config without a fallback clears any earlier fallback ad.
        adState.fallbackAd = if (fallback != null) AdUnitInfo(true, fallback.network, fallback.appId, fallback.unitId, fallback.adId) else null

        adState.enabled = adConfig.adSettings.enabled
        if (adState.enabled) adState.notifier.notifyEnabled()

        if (!sameConfig) {
            // Only a changed config updates the status, so a repeated fetch of the same id keeps
            // the earlier Network or Cache source.
            val source = if (result is NetworkBootstrapResult) ConfigSource.Network else ConfigSource.Cache
            AdManager.initStatus.value = source
        }

        // a blank ad id in the config falls back to the fallback ad unit's id
        return adConfig.adSettings.adId.takeUnless { it.isBlank() }
            ?: (adState.fallbackAd ?: return null).adId
    }
}
