/*
 * Runs one bootstrap: fetches the config, hands it to apply and, when taken, caches it. A failed fetch, a 304, an
 * unreadable or refused config fall back to the cached config; without one the bootstrap ends in Error.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AdsFetchCoordinator(
    val fetcher: BootstrapFetcher,
    val repository: AdsRepository,
    val customParams: CustomParamsProvider,
) {
    /**
     * apply decides whether a parsed config is put in force. It can run twice in one bootstrap:
     * once for the network config and, if that is rejected, again for the cached one.
     */
    suspend fun bootstrap(
        baseUrl: String,
        fcmToken: String?,
        apply: (AdsBootstrapConfig) -> Boolean,
    ): AdsBootstrapResult {
        val response = try {
            // The timeout covers the whole blocking fetch, which runs on the IO dispatcher.
            withTimeout(fetcher.fetchSettings.timeoutMillis) {
                withContext(Dispatchers.IO) { fetcher.fetch(baseUrl, fcmToken, customParams.params) }
            }
        } catch (e: CancellationException) {
            // Only the timeout's own cancellation counts as a failed fetch; any other cancellation
            // is rethrown so the caller's cancellation still propagates.
            if (e is kotlinx.coroutines.TimeoutCancellationException) null else throw e
        } catch (e: Exception) {
            null
        }
        val reason = when {
            response == null -> "bootstrap_network"
            // A 304 carries no new config, so the cached copy is used through fromCache.
            response.status == 304 -> "bootstrap_not_modified"
            response.status != 200 -> "bootstrap_http_${response.status}"
            else -> {
                // The header name is matched ignoring case, and the first match wins.
                val etag = response.headers.entries.firstOrNull { it.key.equals("ETag", ignoreCase = true) }?.value
                val config = runCatching { AdsBootstrapConfig.parse(response.body, etag) }.getOrNull()
                if (config == null) {
                    "bootstrap_invalid"
                } else if (!apply(config)) {
                    "bootstrap_config_rejected"
                } else {
                    // The body is stored only after apply accepted it, so an unreadable or
                    // rejected config never replaces the cached one.
                    fetcher.storageReader.write(response.body, etag, System.currentTimeMillis())
                    repository.config = config
                    repository.source = "network"
                    return AdsBootstrapResult.Network(config)
                }
            }
        }
        // reason describes why the network path failed and is reported only when no usable cached
        // config exists either.
        return fromCache(apply) ?: AdsBootstrapResult.Error(reason)
    }

    private fun fromCache(apply: (AdsBootstrapConfig) -> Boolean): AdsBootstrapResult? {
        val cached = fetcher.storageReader.read() ?: return null
        // The cached body is parsed with the ETag stored beside it, not the current reply's.
        val config = runCatching { AdsBootstrapConfig.parse(cached.body, cached.etag) }.getOrNull() ?: return null
        if (!apply(config)) return null
        repository.config = config
        repository.source = "cache"
        return AdsBootstrapResult.Cache(config, cached)
    }
}
