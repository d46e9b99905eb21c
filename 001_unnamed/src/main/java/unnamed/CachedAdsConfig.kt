/* The last bootstrap config fetched successfully: its body, ETag and when it was fetched. */
package unnamed

class CachedAdsConfig(val body: String, val etag: String?, val lastSuccessEpochMillis: Long)
