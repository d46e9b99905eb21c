/*
 * A later retry of the ads bootstrap, kept on the ads session: fetches again with the same client, device
 * info, settings and stores, hands the config to apply (AdManager::applyBootstrapConfig) and records the
 * outcome on the demographic provider.
 */
package unnamed

class BootstrapRetryTask(
    val httpClient: AdsHttpClient,
    val deviceInfoProvider: DeviceInfoProvider,
    val config: InHouseAdsConfig,
    val storageReader: StorageReader,
    val repository: AdsRepository,
    val fcmToken: String?,
    val demographicDataProvider: DemographicDataProvider,
    val previous: AdsBootstrapResult?,
) {
    suspend fun invoke(apply: (AdsBootstrapConfig) -> Boolean): AdsBootstrapResult {
        val result = AdsFetchCoordinator(
            BootstrapFetcher(httpClient, deviceInfoProvider, config.fetchSettings, storageReader),
            repository,
            CustomParamsProvider(config.customTargeting.params.toMap()),
        ).bootstrap(AdServerSettings.bootstrapUrl(), fcmToken, apply)
        demographicDataProvider.bootstrapIsInHouseAd = result.config?.providers?.contains("in_house") == true
        return result
    }
}
