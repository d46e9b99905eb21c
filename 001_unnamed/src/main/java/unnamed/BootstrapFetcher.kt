/*
 * Asks the ad server for the bootstrap config: GET {base}/bootstrap with the app, device and targeting
 * parameters, the push token as a header, and the cached config's ETag so an unchanged config answers 304.
 */
package unnamed

import java.net.URLEncoder

class BootstrapFetcher(
    val httpClient: AdsHttpClient,
    val deviceInfoProvider: DeviceInfoProvider,
    val fetchSettings: FetchSettings,
    val storageReader: StorageReader,
) {
    fun fetch(baseUrl: String, fcmToken: String?, customParams: Map<String, String>): HttpResponse {
        val params = deviceInfoProvider.queryParams() + customParams.mapKeys { "custom.${it.key}" }
        val query = params.entries.joinToString("&") { (k, v) -> "${enc(k)}=${enc(v)}" }
        val headers = LinkedHashMap<String, String>()
        if (fcmToken != null) headers["X-Push-Token"] = fcmToken
        storageReader.read()?.etag?.let { headers["If-None-Match"] = it }
        return httpClient.get(Urls.join(baseUrl, "bootstrap") + "?" + query, headers)
    }

    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")
}
