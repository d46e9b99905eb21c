/*
 * Loads the app's bootstrap configuration from a server, validates it strictly, and keeps the last
 * accepted response in SharedPreferences so it can be reused. fetchBootstrap first reads and
 * verifies the cached entry with readCachedConfig, then fetches, optionally under a timeout
 * through fetchWithTimeout. It maps the HTTP outcome to a BootstrapSuccess, a CachedSuccess or a
 * BootstrapFailure carrying a short reason code. The static parseConfig performs every schema and
 * consistency check and is used both for fresh responses and for cached bodies, so a cache entry
 * is accepted only if it would still pass validation today.
 */
package unnamed

import android.content.SharedPreferences
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the network client, the preferences holder and the clock used for token expiry checks and
 * server time syncing; no state is kept between calls apart from what is written to preferences.
 */
class BootstrapConfigLoader(
    val client: ActivityRef,
    val prefsSource: CallbackOnce,
    keyFormat: KeyFormatSpec,
    val clock: Clock2,
) {
    /**
     * Used only by fetchWithTimeout, so timed fetches run on the IO pool whatever dispatcher the
     * caller uses.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns CachedSuccess, BootstrapSuccess or BootstrapFailure typed as Any; callers must check
     * the type. Only cancellations that are not timeouts escape as exceptions.
     */
    suspend fun fetchBootstrap(
        spec: BootstrapSpec,
        endpoint: String?,
        clientInfo: String?,
        acceptLegacyCache: Boolean,
        timeoutMillis: Long?,
    ): Any {
        val prefs = prefsSource.prefs as SharedPreferences
        var result: Any
        // Any failure while reading or verifying the cache is treated as having no cache.
        val cached = runCatching { readCachedConfig(spec) }.getOrNull()
        // Unless legacy caches are accepted, only a schema 3 cache may stand in for a failed fetch.
        val cachedToReuse = if (acceptLegacyCache) cached else cached?.takeIf { it.first.schemaVersion == 3 }
        // The cached etag is only sent while the cached tokens stay valid for at least five more minutes.
        val etag = cached?.takeIf { entry ->
            minOf(
                entry.first.inHouse.tokenExpiresAtEpochSeconds,
                entry.first.providerAnalytics?.tokenExpiresAtEpochSeconds ?: Long.MAX_VALUE,
            ) > clock.nowMillis() / 1_000L + 300L
        }?.second?.etag
        // Taken before the request so syncWithServer can relate the server time to the
        // elapsed-clock span of the round trip.
        val start = clock.elapsedMillis()
        val attempt = runCatching {
            val request = BootstrapRequest(endpoint, spec.packageName, clientInfo, etag)
            (timeoutMillis?.let { fetchWithTimeout(request, it) }) ?: client.fetch(request)
        }
        val error = attempt.exceptionOrNull()
        if (error != null) {
            // A cancellation from the caller must propagate, but a timeout from fetchWithTimeout
            // is handled like a network error.
            if (error is CancellationException && error !is TimeoutCancellationException) {
                throw error
            }
            // For example, a timeout with a valid schema 3 cache yields CachedSuccess; with no
            // usable cache it yields BootstrapFailure("bootstrap_timeout"); any other exception
            // gives "bootstrap_network".
            return cachedToReuse?.let { CachedSuccess(it.first) }
                ?: BootstrapFailure(if (error is TimeoutCancellationException) "bootstrap_timeout" else "bootstrap_network")
        }
        val response = attempt.getOrThrow()
        if (start != null) {
            clock.syncWithServer(start, response.serverTime, clock.elapsedMillis())
        }
        when (response.statusCode) {
            304 -> {
                // A 304 reuses the cached entry even when its schema check excluded it from
                // cachedToReuse, since the server confirmed it through the etag.
                result = cached?.let { CachedSuccess(it.first) } ?: BootstrapFailure("bootstrap_304_without_cache")
            }

            in parseStatusSet -> {
                // The server no longer serves this config: drop the cache and stop reading the legacy one.
                runCatching {
                    val key = spec.packageName
                    // commit writes synchronously and returns false on failure; the check then
                    // throws inside runCatching, so a failed removal is ignored and the HTTP
                    // failure is still returned.
                    check(prefs.edit().remove(key).putBoolean("legacy_disabled.$key", true).commit()) { "bootstrap_cache_remove_failed" }
                }
                result = BootstrapFailure("bootstrap_http_${response.statusCode}")
            }

            200 -> {
                // Parsing errors are captured so the code can fall back to the cache instead of
                // throwing.
                val parsed = runCatching { parseConfig(response.body, spec) }
                val parseError = parsed.exceptionOrNull()
                if (parseError == null) {
                    val config = parsed.getOrThrow()
                    val revision = config.revision
                    runCatching {
                        val key = spec.packageName
                        // The checksum, revision and etag stored alongside the body are what
                        // readCachedConfig later compares against before trusting the entry.
                        val checksum = ConfigChecksum.compute(response.body)
                        val entry = JSONObject().put("body", response.body).put("checksum", checksum).put("revision", revision).put("etag", response.etag)
                        // Setting the legacy flag in the same commit keeps readCachedConfig from
                        // ever falling back to the legacy store once a current entry exists; a
                        // failed write is ignored and the fresh config is still returned.
                        check(prefs.edit().putString(key, entry.toString()).putBoolean("legacy_disabled.$key", true).commit()) { "bootstrap_cache_write_failed" }
                    }
                    result = BootstrapSuccess(config)
                } else {
                    // Only failure reasons in the expected form are reported as they are.
                    var message = parseError.message
                    message = if (message != null && Pattern.compile("").matcher(message).matches()) message else "bootstrap_invalid"
                    // With a usable cache the parse error is dropped and the cached config is
                    // returned instead.
                    result = cachedToReuse?.let { CachedSuccess(it.first) } ?: BootstrapFailure(message)
                }
            }

            else -> {
                // Any other status, such as 500, falls back to the cache or yields a failure like
                // "bootstrap_http_500".
                result = cachedToReuse?.let { CachedSuccess(it.first) } ?: BootstrapFailure("bootstrap_http_${response.statusCode}")
            }
        }
        return result
    }

    /**
     * The fetch runs in its own scope built from the caller's context without its Job, plus a
     * SupervisorJob, so a failing fetch surfaces through await instead of cancelling the caller
     * directly. withTimeout throws TimeoutCancellationException after timeoutMillis, and the
     * finally block cancels the scope so the request never outlives this call, whether it
     * completed, failed or timed out.
     */
    suspend fun fetchWithTimeout(
        request: BootstrapRequest,
        timeoutMillis: Long,
    ): HttpResponse {
        val scope = CoroutineScope(coroutineContext.minusKey(Job).plus(SupervisorJob()).plus(dispatcher))
        val deferred = scope.async { client.fetch(request) }
        try {
            return withTimeout(timeoutMillis) { deferred.await() }
        } finally {
            scope.cancel()
        }
    }

    /**
     * Looks up the entry under the package name in the current store, then in the legacy store
     * unless the legacy_disabled flag for that key is set. Returns null on a missing entry, bad
     * JSON, checksum mismatch, a body that fails parseConfig, or a parsed revision that differs
     * from the stored one.
     */
    fun readCachedConfig(spec: BootstrapSpec): Pair<BootstrapConfig, CachedBootstrap>? {
        val key = spec.packageName
        val prefs = prefsSource.prefs as SharedPreferences
        var string = prefs.getString(key, null)
        if (string == null) {
            string = if (!prefs.getBoolean("legacy_disabled.$key", false)) {
                (prefsSource.legacyPrefs as SharedPreferences).getString(key, null)
            } else {
                null
            }
        }
        val cachedBootstrap = string?.let { value ->
            runCatching {
                val entry = JSONObject(value)
                val etag = entry.optString("etag")
                // optString yields an empty string when etag is absent, so blank etags are stored
                // as null and no conditional request is made.
                CachedBootstrap(entry.getString("body"), entry.getString("checksum"), entry.getString("revision"), if (etag.isBlank()) null else etag)
            }.getOrNull()
        }
        // The checksum guards against a body changed in storage; only then is the body parsed
        // again.
        if (cachedBootstrap != null && ConfigChecksum.compute(cachedBootstrap.body) == cachedBootstrap.checksum) {
            val config = runCatching { parseConfig(cachedBootstrap.body, spec) }.getOrNull()
            if (config != null && config.revision == cachedBootstrap.revision) {
                return config to cachedBootstrap
            }
        }
        return null
    }

    /**
     * parseConfig is static so cached bodies and network responses go through the same validation.
     */
    companion object {
        /** HTTP statuses after which the cached config is discarded. */
        @JvmField
        val parseStatusSet: Set<Int> = setOf(401, 403, 404, 410)

        /**
         * Validation failures throw IllegalArgumentException whose message is a short reason code;
         * fetchBootstrap reports the message only when it matches its expected form.
         */
        @JvmStatic
        fun parseConfig(
            json: String,
            spec: BootstrapSpec,
        ): BootstrapConfig {
            val root = JSONObject(json)
            // Only schema versions 2 and 3 are accepted.
            val schemaVersion = ConfigSchema.requireInt(root, "schemaVersion", 2, 3)
            // enabledProviders exists only in schema 3; for schema 2 the provider list is null and
            // derived later.
            val list = if (schemaVersion == 3) ConfigSchema.stringList(root.getJSONArray("enabledProviders")) else null
            if (list != null) {
                if (list.isNotEmpty()) {
                    for (provider in list) {
                        if (!Pattern.compile("").matcher(provider).matches()) {
                            throw IllegalArgumentException("invalid_enabled_providers")
                        }
                    }
                }
                // Duplicates are rejected, so ["admob", "admob"] fails even though each entry is
                // valid.
                if (list.distinct().size != list.size) {
                    throw IllegalArgumentException("invalid_enabled_providers")
                }
            }
            // In-house serving is turned off only when a schema 3 provider list omits "in_house";
            // schema 2 always keeps it on.
            val inHouseDisabled = list != null && !list.contains("in_house")
            val analyticsKeys = if (root.has("providerAnalytics") && schemaVersion == 3) {
                setOf("providerAnalytics")
            } else {
                emptySet()
            }
            // The required key set depends on the schema, on whether providerAnalytics is present
            // in schema 3, and on whether in-house is disabled.
            val keys = if (schemaVersion == 2) {
                ConfigSchema.baseKeys
            } else {
                val extendedKeys = kotlin.collections.b.P(ConfigSchema.baseKeys) + analyticsKeys
                if (inHouseDisabled) kotlin.collections.b.O(extendedKeys) else extendedKeys
            }
            ConfigSchema.requireKeys(root, keys, schemaVersion == 3)
            val revision = ConfigSchema.requireString(root, "revision", ConfigSchema.revisionPattern)
            val minimumLibraryVersion = ConfigSchema.requireString(root, "minimumLibraryVersion", ConfigSchema.libraryVersionPattern)
            val minimumAppVersionCode = ConfigSchema.requireInt(root, "minimumAppVersionCode", 1, Int.MAX_VALUE)
            val application = root.getJSONObject("application")
            ConfigSchema.requireKeys(application, setOf("packageName", "admobAppId"), false)
            val packageName = ConfigSchema.requireString(application, "packageName", ConfigSchema.packageNamePattern)
            val admobAppIdPattern = ConfigSchema.admobAppIdPattern
            val admobAppIdValue = application.get("admobAppId")
            // A JSON null means no AdMob application; a blank string, a string failing the pattern
            // when one is set, or a non-string value is rejected.
            val admobAppId: String? = if (admobAppIdValue == JSONObject.NULL) {
                null
            } else if (admobAppIdValue is String) {
                if (admobAppIdValue.isBlank() || (admobAppIdPattern != null && !admobAppIdPattern.matches(admobAppIdValue))) {
                    throw IllegalArgumentException("invalid_admobAppId")
                }
                admobAppIdValue
            } else {
                throw IllegalArgumentException("invalid_admobAppId")
            }
            val fallback = root.getJSONObject("fallback")
            // Schema 2 requires enabled, order and triggers in fallback; schema 3 requires only
            // triggers.
            ConfigSchema.requireKeys(fallback, if (schemaVersion == 2) setOf("enabled", "order", "triggers") else setOf("triggers"), false)
            if (schemaVersion == 2) {
                if (fallback.get("enabled") != true) {
                    throw IllegalArgumentException("fallback_disabled")
                }
                // For example, without an AdMob app ID the order must be exactly ["in_house"];
                // with one it must be ["admob", "in_house"] in that order.
                val expectedOrder = if (admobAppId == null) listOf("in_house") else listOf("admob", "in_house")
                if (ConfigSchema.stringList(fallback.getJSONArray("order")) != expectedOrder) {
                    throw IllegalArgumentException("invalid_fallback_order")
                }
            }
            // A schema 3 list naming admob needs an AdMob application ID.
            if (list != null && list.contains("admob") && admobAppId == null) {
                throw IllegalArgumentException("admob_application_required")
            }
            // Triggers must equal the expected list exactly, including order.
            if (ConfigSchema.stringList(fallback.getJSONArray("triggers")) != ConfigSchema.fallbackTriggers) {
                throw IllegalArgumentException("invalid_fallback_triggers")
            }
            val inHouse = if (!inHouseDisabled) {
                val inHouseJson = root.getJSONObject("inHouse")
                ConfigSchema.requireKeys(inHouseJson, setOf("enabled", "baseUrl", "creativeCacheTtlSeconds", "requestTimeoutMillis", "serveAuthToken", "serveAuthTokenExpiresAtEpochSeconds"), false)
                if (inHouseJson.get("enabled") != true) {
                    throw IllegalArgumentException("in_house_disabled")
                }
                val baseUrl = ConfigSchema.requireString(inHouseJson, "baseUrl", null)
                val uri = runCatching { URI(baseUrl) }.getOrNull()
                if (uri == null || uri.scheme != "https" || uri.host == null || uri.userInfo != null) {
                    throw IllegalArgumentException("insecure_in_house_url")
                }
                ServiceSettings(
                    baseUrl,
                    ConfigSchema.requireLong(inHouseJson, "creativeCacheTtlSeconds", 1L, 86_400L),
                    ConfigSchema.requireLong(inHouseJson, "requestTimeoutMillis", 100L, 10_000L),
                    ConfigSchema.requireString(inHouseJson, "serveAuthToken", null),
                    ConfigSchema.requireLong(inHouseJson, "serveAuthTokenExpiresAtEpochSeconds", 1L, Long.MAX_VALUE),
                )
            } else {
                // The placeholder expiry of Long.MAX_VALUE keeps fetchBootstrap's etag freshness
                // check decided by the analytics token alone.
                ServiceSettings("", 0L, 0L, "", Long.MAX_VALUE)
            }
            // An empty array is accepted in place of an empty object.
            val placementsValue = root.opt("placements")
            val placementsJson: JSONObject = if (placementsValue is JSONObject) {
                placementsValue
            } else if (placementsValue is JSONArray) {
                if (placementsValue.length() != 0) {
                    throw IllegalArgumentException("placements must be an object")
                }
                JSONObject()
            } else {
                // Any other value, including a missing key, makes getJSONObject throw.
                root.getJSONObject("placements")
            }
            val placements = buildMap<String, PlacementConfig> {
                val placementKeys = placementsJson.keys()
                while (placementKeys.hasNext()) {
                    val placementKey = placementKeys.next()
                    // Each placement key must match the placement key pattern before its body is
                    // read.
                    if (!ConfigSchema.placementKeyPattern.matches(placementKey)) {
                        throw IllegalArgumentException("invalid_placement_key")
                    }
                    val placement = placementsJson.getJSONObject(placementKey)
                    ConfigSchema.requireKeys(placement, setOf("format", "admobAdUnitId", "zoneId", "dimensions", "maxImpressionsPerSession", "minimumSecondsBetweenImpressions"), schemaVersion == 3)
                    val format = ConfigSchema.requireString(placement, "format", null)
                    // An unknown format throws IllegalStateException, which the callers'
                    // runCatching still catches.
                    val adFormat = when (format) {
                        "banner" -> AdConfig.Banner
                        "interstitial" -> AdConfig.Interstitial
                        "rewarded" -> AdConfig.Rewarded
                        "native" -> AdConfig.Native
                        "app_open" -> AdConfig.AppOpen
                        else -> throw IllegalStateException("unsupported_format")
                    }

                    val adUnitValue = placement.get("admobAdUnitId")
                    // JSON null and an empty string both mean the placement has no AdMob unit and
                    // are stored as an empty string.
                    val admobAdUnitId = if (adUnitValue == JSONObject.NULL || adUnitValue == "") {
                        ""
                    } else if (adUnitValue is String) {
                        if (ConfigSchema.admobUnitIdPattern.matches(adUnitValue)) {
                            adUnitValue
                        } else {
                            throw IllegalArgumentException("invalid_admob_unit_id")
                        }
                    } else {
                        throw IllegalArgumentException("invalid_admob_unit_id")
                    }
                    val zoneId = ConfigSchema.requireString(placement, "zoneId", ConfigSchema.zoneIdPattern)
                    val dimensionsJson = placement.getJSONArray("dimensions")
                    val indices = 0 until dimensionsJson.length()
                    // An empty dimensions array is allowed; each entry needs widthDp and heightDp
                    // between 1 and 4096.
                    val coldbooti: List<JSONObject> = indices.map { index: Int -> dimensionsJson.getJSONObject(index) }
                    val coldboot = mutableListOf<DimensionConfig>()
                    for (dimension in coldbooti) {
                        ConfigSchema.requireKeys(dimension, setOf("widthDp", "heightDp"), false)
                        coldboot.add(DimensionConfig(ConfigSchema.requireInt(dimension, "widthDp", 1, 4096), ConfigSchema.requireInt(dimension, "heightDp", 1, 4096)))
                    }
                    // Zero impressions and a zero interval are allowed; the limits are 1000
                    // impressions and 86400 seconds.
                    val maxImpressions = ConfigSchema.requireInt(placement, "maxImpressionsPerSession", 0, 1_000)
                    val minimumSecondsBetween = ConfigSchema.requireLong(placement, "minimumSecondsBetweenImpressions", 0L, 86_400L)
                    put(placementKey, PlacementConfig(adFormat, admobAdUnitId, zoneId, coldboot, maxImpressions, minimumSecondsBetween))
                }
            }
            // Zone IDs must be unique across placements, so two placements both using the same
            // zone ID fail.
            if (placements.values.map { it.zoneId }.distinct().size != placements.size) {
                throw IllegalArgumentException("duplicate_zone_id")
            }
            // AdMob unit IDs are allowed only when the application has an AdMob app ID.
            if (admobAppId == null && placements.values.any { !it.admobAdUnitId.isBlank() }) {
                throw IllegalArgumentException("admob_unit_without_application")
            }
            // Without an explicit list, providers follow the same rule as the schema 2 fallback
            // order.
            val providers: List<String> = list ?: (if (admobAppId == null) listOf("in_house") else listOf("admob", "in_house"))
            // Analytics settings are parsed whenever the key is present; cache TTL is fixed at 0
            // and the URL must be https with a host and no user info.
            val analytics = if (root.has("providerAnalytics")) {
                val providerAnalytics = root.getJSONObject("providerAnalytics")
                ConfigSchema.requireKeys(providerAnalytics, setOf("baseUrl", "requestTimeoutMillis", "authToken", "authTokenExpiresAtEpochSeconds"), false)
                val analyticsUrl = ConfigSchema.requireString(providerAnalytics, "baseUrl", null)
                val uri = URI(analyticsUrl)
                if (uri.scheme != "https" || uri.host == null || uri.userInfo != null) {
                    throw IllegalArgumentException("insecure_analytics_url")
                }
                ServiceSettings(
                    analyticsUrl,
                    0L,
                    ConfigSchema.requireLong(providerAnalytics, "requestTimeoutMillis", 100L, 10_000L),
                    ConfigSchema.requireString(providerAnalytics, "authToken", null),
                    ConfigSchema.requireLong(providerAnalytics, "authTokenExpiresAtEpochSeconds", 1L, Long.MAX_VALUE),
                )
            } else {
                null
            }
            // The config is built before the remaining checks, but it is returned only if all of
            // them pass.
            val config = BootstrapConfig(revision, minimumLibraryVersion, minimumAppVersionCode, packageName, admobAppId, ConfigSchema.fallbackTriggers, inHouse, placements, providers, schemaVersion, analytics)
            // This revision value is reserved and never accepted from the server or the cache.
            if (revision == "__local_admob_fallback__") {
                throw IllegalArgumentException("reserved_bootstrap_revision")
            }
            // The config must be for the calling app's package.
            if (packageName != spec.packageName) {
                throw IllegalArgumentException("package_mismatch")
            }
            // The AdMob app ID must equal the caller's only when admob is an enabled provider.
            if (providers.contains("admob") && admobAppId != spec.admobAppId) {
                throw IllegalArgumentException("admob_app_id_mismatch")
            }
            // The first differing version part decides whether this library is too old.
            val versionPairs = minimumLibraryVersion.split(*charArrayOf()).map { it.toInt() }
                .zip("0.4.0".split(*charArrayOf()).map { it.toInt() })
            // zip stops at the shorter list, so when all compared parts are equal the check
            // passes.
            val firstDifference = versionPairs.firstOrNull { it.first != it.second }
            if (firstDifference != null && firstDifference.first > firstDifference.second) {
                throw IllegalArgumentException("minimum_library_version")
            }
            // Rejects configs that require a newer app version code than the caller reports.
            if (config.minimumAppVersionCode > spec.versionCode) {
                throw IllegalArgumentException("minimum_app_version")
            }
            return config
        }
    }
}
