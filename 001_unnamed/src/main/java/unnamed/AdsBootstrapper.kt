/*
 * Runs one ads bootstrap and publishes its outcome. It builds an HTTP client and device info,
 * installs a retry task on the demographic session, and asks a fetch coordinator for a config. The
 * result then goes to AdManager's init and check status, to the demographic provider's in-house
 * and consent fields, and last to the listener. Cancellation is reported through onCancelled and
 * rethrown, so onCompleted runs only when the coroutine was not cancelled. Any other failure
 * becomes an Error result and still passes through every publishing step.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class AdsBootstrapper(
    private val config: InHouseAdsConfig,
    private val context: Application,
    private val demographicDataProvider: DemographicDataProvider,
    private val storageReader: StorageReader,
    private val bootstrapRepository: AdsRepository,
    private val bootstrapListener: AdsBootstrapListener,
) {
    suspend fun run(scope: CoroutineScope) {
        val result =
            try {
                // A blank token becomes null, so the retry task and the bootstrap call both
                // receive null rather than a blank string.
                val fcmToken = config.fcmToken.takeIf { it.isNotBlank() }
                val httpClient = AdsHttpClient(18)
                val deviceInfoProvider = DeviceInfoProvider(context)
                // The retry task is set on the session before the fetch, so it stays in place even
                // if bootstrap then throws. It shares the same client and device info as the
                // fetcher.
                demographicDataProvider.session.retryBootstrap = BootstrapRetryTask(
                    httpClient,
                    deviceInfoProvider,
                    config,
                    storageReader,
                    bootstrapRepository,
                    fcmToken,
                    demographicDataProvider,
                    null,
                )
                // Custom targeting params are copied with toMap, and applyBootstrapConfig is
                // handed to the coordinator as the callback that applies a fetched config.
                AdsFetchCoordinator(
                    BootstrapFetcher(httpClient, deviceInfoProvider, config.fetchSettings, storageReader),
                    bootstrapRepository,
                    CustomParamsProvider(config.customTargeting.params.toMap()),
                ).bootstrap(
                    AdServerSettings.bootstrapUrl(),
                    fcmToken,
                    AdManager::applyBootstrapConfig,
                )
            } catch (cancellation: CancellationException) {
                // This catch must stay ahead of the Throwable catch. Otherwise cancellation would
                // be turned into an Error result and the work would continue after the coroutine
                // was cancelled.
                bootstrapListener.onCancelled(cancellation)
                throw cancellation
            } catch (throwable: Throwable) {
                // Any other exception yields an Error with a fixed reason, including one thrown
                // while building the client or retry task; the throwable itself is not kept.
                AdsBootstrapResult.Error("bootstrap_initialization_error")
            }

        AdManager.initStatus.value = when (result) {
            is AdsBootstrapResult.Network -> InitStatus.Network
            is AdsBootstrapResult.Cache -> InitStatus.Cache
            is AdsBootstrapResult.LocalAdMob -> InitStatus.LocalAdMob
            is AdsBootstrapResult.Error -> InitStatus.Unresolved
        }

        val resolvedAdsConfig = result.config
        // The null-safe chain compared with true treats a missing config or provider list as not
        // in-house. For example, providers ["in_house", "admob"] gives true, and an Error result
        // with a null config gives false.
        val bootstrapIsInHouseAd = resolvedAdsConfig
            ?.providers
            ?.contains("in_house") == true
        demographicDataProvider.bootstrapIsInHouseAd = bootstrapIsInHouseAd
        if (bootstrapIsInHouseAd) {
            demographicDataProvider.inHouseAds.onInHouseAdShown()
        }

        // A result with no config, or no consent, sets adsConsent to null, replacing any earlier
        // value.
        demographicDataProvider.adsConsent = result.config?.consent?.let { consent ->
            AdsConsent(
                isAdsPersonalized = true,
                guidePath = consent.guidePath,
                minSdkVersion = consent.minSdkVersion,
                lastModified = consent.lastModified,
                etag = consent.etag,
            )
        }
        // Only Cache carries a timestamp, the last successful fetch time from the cached config.
        // Network and LocalAdMob both report NoAds.
        AdManager.checkStatus.value = when (result) {
            is AdsBootstrapResult.Cache -> CheckStatus.State.CacheLoaded(
                result.cachedAdsConfig.lastSuccessEpochMillis,
            )
            is AdsBootstrapResult.Network, is AdsBootstrapResult.LocalAdMob -> CheckStatus.State.NoAds
            is AdsBootstrapResult.Error -> CheckStatus.State.BootstrapFailed(result.reason)
        }
        if (result is AdsBootstrapResult.Error) {
            // The message is built but not emitted anywhere.
            runCatching { "Bootstrap fetch failed: ${result.reason}" }
        }
        if (result is AdsBootstrapResult.LocalAdMob) {
            // runCatching keeps a failing event sink from stopping the rest of this method, so
            // onCompleted is still reached.
            runCatching {
                config.eventSink.send(
                    AdsServiceEvent.LocalAdMobLoaded(reason = result.reason),
                )
            }
            // The message is built but not emitted anywhere.
            runCatching { "Local AdMob fallback activated: ${result.reason}" }
        }
        // This runs last, after every status field is set, so a listener that reads AdManager
        // status sees this run's values.
        bootstrapListener.onCompleted(result)
    }
}
