/*
 * Loads, checks and caches in-house ads and their image media, and reports impressions, clicks and
 * provider events over an HTTP transport with bearer-token auth. loadAd serves a cached ad when it
 * is still usable and otherwise calls requestAd. requestAd builds a serve or refresh body, posts
 * it through sendRequest, validates the decoded reply and loads its media through loadBitmap
 * before caching the ad. fetchAd chooses between a refresh, a fresh request or a media check for
 * an ad the caller already holds. authToken is shared mutable state, and every assignment to it is
 * followed by onTokenChanged.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.ranges.coerceIn

/**
 * clock2 supplies the time for every expiry check, and sendRequest feeds it each request's start
 * time, the response Date header and the finish time.
 */
class AdRepository(
    val application: Application,
    val localeProvider: unnamed.LocaleSource,
    val transport: unnamed.HttpTransport,
    clock: unnamed.SupplierFn,
    fallback: unnamed.FallbackProvider,
    val clock2: unnamed.Clock2
) {
    /**
     * While null, authHeaders sends no Authorization header. requestAd seeds it from
     * config.initialToken, and a 401 replaces it with the tokenRefresher result.
     */
    var authToken: String? = null
        set(value) {
            field = value
            session.current = value
        }

    /** The auth session as other code reads it: session.current is the token in use, null while none is held. */
    @JvmField
    val session = unnamed.AuthSession()

    /**
     * Volatile so that a refresher assigned on one thread is seen by coroutines running on other
     * threads.
     */
    @Volatile
    var tokenRefresher: unnamed.TokenRefresher? = null
    /**
     * Fired after each authToken change, and also when sendRequest sees clock2.timeoutHint go from
     * null to set.
     */
    var onTokenChanged: unnamed.TokenChangeListener? = null
    val nowMillisFn: () -> Long = clock2::nowMillis
    /**
     * Every entry weighs 1 against the limit of 64, so the limit counts ads.
     */
    val responseCache =
        unnamed.LruCache2<String, unnamed.InHouseAd>(64L) { _, _ -> 1 }
    /**
     * Entries are weighed by the bitmap's allocated bytes against a 33,554,432-byte (32 MiB)
     * budget.
     */
    val bitmapCache =
        unnamed.LruCache2<String, unnamed.CacheEntry>(33_554_432L) { _, entry ->
            entry.bitmap.allocationByteCount
        }
    /**
     * Maps a URL to the BufferBuilder that the downloading caller completes or fails and that
     * other callers await.
     */
    val inFlightLoads =
        ConcurrentHashMap<String, unnamed.BufferBuilder>()
    val recentCreativeIds = unnamed.RecentIdStore()
    val fallbackIds = unnamed.DefaultIds(application)

    companion object {
        // The extra value is written as length:value, so a colon inside it cannot be confused with
        // the separator. For example, "a:b" becomes "3:a:b". A null sizeHint becomes 0, and a null
        // extra appears as "null".
        @JvmStatic
        fun cacheKey(request: unnamed.AdRequest): String = listOf(
            request.cacheKeyPart,
            request.adUnit,
            request.type.name,
            request.sizeHint ?: 0,
            0,
            request.flag,
            null,
            request.timestamp,
            request.extra?.let { legacy -> "${legacy.value.length}:${legacy.value}" }
        ).joinToString(":")
    }

    fun authHeaders(): Map<String, String> = authToken?.let { token ->
        Collections.singletonMap("Authorization", "Bearer $token")
    } ?: emptyMap()

    /**
     * Returns a fresh cached bitmap at once. Otherwise the first caller for a URL wins putIfAbsent
     * and downloads, and later callers get the winner's BufferBuilder and await the same result or
     * error.
     */
    suspend fun loadBitmap(url: String, expiresAt: Long): Bitmap? {
        getCachedBitmap(url)?.let { return it }
        // A deadline already in the past means the media would expire at once, so nothing is
        // downloaded.
        if (expiresAt <= nowMillisFn()) return null

        // Concurrent callers for the same URL share one download.
        val wait = unnamed.BufferBuilder()
        val owner = inFlightLoads.putIfAbsent(url, wait)
        if (owner != null) return owner.await()

        return try {
            fetchBitmap(url, expiresAt).also(wait::complete)
        } catch (error: Throwable) {
            wait.fail(error)
            throw error
        } finally {
            // The two-argument remove deletes the entry only while it still maps to this caller's
            // BufferBuilder, and it runs on both success and failure so that later calls can start
            // a new download.
            inFlightLoads.remove(url, wait)
        }
    }

    fun getCachedBitmap(url: String): Bitmap? {
        // Reads under the cache's lock. An entry whose expiresAt has passed is dropped and treated
        // as a miss.
        val entry = synchronized(bitmapCache) { bitmapCache.map[url] } ?: return null
        if (entry.expiresAt <= nowMillisFn()) {
            bitmapCache.remove(url)
            return null
        }
        return entry.bitmap
    }

    /**
     * Decodes on the IO dispatcher and rejects images that are wider or taller than 4096 or larger
     * than 16,777,216 bytes. It returns the bitmap only if bitmapCache.put accepts it, and null
     * otherwise.
     */
    suspend fun fetchBitmap(url: String, expiresAt: Long): Bitmap? {
        getCachedBitmap(url)?.let { return it }
        if (expiresAt <= nowMillisFn()) return null

        val decoded = withContext(Dispatchers.IO) {
            URL(url).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
        }?.takeIf { bitmap ->
            bitmap.width in 1..4096
                    && bitmap.height in 1..4096
                    && bitmap.allocationByteCount <= 4 * 4096 * 1024
        } ?: return null

        return decoded.takeIf { bitmapCache.put(url, unnamed.CacheEntry(it, expiresAt)) }
    }

    /**
     * Records whether timeoutHint was set before the Date header is passed to clock2.update. The
     * header is matched case-insensitively and is null if absent. The listener fires only on the
     * null-to-set transition.
     */
    suspend fun sendRequest(request: unnamed.HttpRequest): unnamed.HttpResponse {
        val d = clock2
        val t = d.now()
        val response = withContext(Dispatchers.IO) { transport.send(request) }
        val i = d.timeoutHint != null
        d.update(t, response.headers.entries.firstOrNull { (key, _) -> key.equals("Date", ignoreCase = true) }?.value, d.now())
        if (!i && d.timeoutHint != null) {
            onTokenChanged?.invoke()
        }
        return response
    }

    /**
     * An ad expiring within 30 seconds is refreshed while its server state is still valid.
     * Otherwise it is evicted and replaced by a fresh request. A later ad only has its media
     * checked. For example, expiresAt = now + 20,000 with state.expiresAt = now + 5,000 leads to
     * requestAd(request, current).
     */
    suspend fun fetchAd(
        request: unnamed.AdRequest,
        current: unnamed.InHouseAd
    ): Any {
        if (current.expiresAt <= nowMillisFn() + 30_000) {
            val state = current.serverState
            if (state != null && state.expiresAt > nowMillisFn()) {
                return requestAd(request, current)
            }
            val key = cacheKey(request)
            synchronized(responseCache) {
                // Evicts by identity only, so a newer ad that has since replaced this one under
                // the same key stays cached.
                if (responseCache.map[key] === current) {
                    responseCache.remove(key)
                }
            }
            return requestAd(request, null)
        }
        val bitmap = try {
            loadBitmap(current.adKey, current.ttl())
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            return InHouseFailure(unnamed.ErrorCodes.diagnostic(error))
        }
        return if (bitmap != null) InHouseSuccess(current) else InHouseFailure("in_house_invalid_media")
    }

    suspend fun requestAd(request: unnamed.AdRequest, refresh: unnamed.InHouseAd?): Any {
        val key = cacheKey(request)
        val locale = localeProvider.locale()
        val packageName = application.packageName
        // The version falls back to an empty string if the package lookup throws.
        val versionName = runCatching {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        }.getOrDefault("")
        // The set is copied under its own lock because requestAd changes it under that lock after
        // each success.
        val recentIds = recentCreativeIds.ids[unnamed.RecentIdStore.Key(request.type, request.adUnit)]
            ?.let { ids -> synchronized(ids) { ids.toList() } }
            ?: emptyList()
        val refreshState = refresh?.serverState
        // A refresh reuses the install and session ids issued by the server. A fresh serve uses
        // the stored defaults.
        val identity = if (refreshState != null) {
            unnamed.ClientIdentity(refreshState.installId, refreshState.sessionId)
        } else {
            unnamed.ClientIdentity(fallbackIds.installId, fallbackIds.sessionId)
        }
        val serveBody = unnamed.ServeRequestBody(
            packageName,
            versionName,
            request.adUnit,
            request.placement.placementId,
            request.type,
            request.sizeHint,
            locale.toLanguageTag(),
            TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL,
            listOf("image"),
            recentIds,
            request.customData,
            identity,
            request.type == unnamed.AdFormat.Interstitial || request.type == unnamed.AdFormat.AppOpen
        )
        // The config token is used only when no token is held yet, and a blank token is ignored.
        if (authToken == null) {
            val initialToken = request.config.initialToken.takeUnless { it.isBlank() }
            if (initialToken != null) {
                authToken = initialToken
                onTokenChanged?.invoke()
            }
        }

        var retried = false
        var response: unnamed.HttpResponse
        // Runs at most twice, because retried stops a second refresh.
        while (true) {
            val result = runCatching {
                val endpoint = unnamed.Urls.join(request.config.baseUrl, if (refresh == null) "serve" else "refresh")
                val body = if (refresh == null) {
                    unnamed.AdJson.encodeServe(serveBody)
                } else {
                    val refreshToken = requireNotNull(refresh.serverState).refreshToken
                    // The refresh body is the serve body plus refreshToken.
                    JSONObject(unnamed.AdJson.encodeServe(serveBody)).put("refreshToken", refreshToken).toString()
                }
                sendRequest(
                    unnamed.HttpRequest(
                        endpoint,
                        body,
                        authHeaders(),
                        request.config.timeoutMs.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt(),
                    )
                )
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                if (error is CancellationException) throw error
                // Any other transport error becomes a diagnostic failure without a retry.
                return InHouseFailure(unnamed.ErrorCodes.diagnostic(error))
            }
            response = result.getOrThrow()
            // Becomes "" when the body is not JSON. For refresh requests a 401 is retried only
            // when this reads "unauthorized".
            val errorCode = runCatching { JSONObject(response.body).optString("error") }.getOrDefault("")
            // A rejected token is refreshed and the request retried once.
            if (response.status != 401 || retried || (refresh != null && errorCode != "unauthorized")) break
            // With no refresher, or a null token, the 401 response is kept and later becomes
            // in_house_http_401.
            val newToken = tokenRefresher?.invoke() ?: break
            authToken = newToken
            onTokenChanged?.invoke()
            retried = true
        }

        val status = response.status
        // A no-content reply is a no-fill. For example, "no_eligible_ad" becomes
        // "in_house_no_eligible_ad", and an unknown or missing reason becomes "in_house_no_fill".
        if (status == 204) {
            val reason = response.headers.entries.firstOrNull { (name, _) ->
                name.equals("X-Ads-No-Fill-Reason", ignoreCase = true)
            }?.value
            val diagnostic = when (reason) {
                "no_eligible_ad", "campaign_capacity_exhausted", "snapshot_unavailable" -> "in_house_$reason"
                else -> "in_house_no_fill"
            }
            return unnamed.InHouseNoFill(diagnostic)
        }
        // Any other non-2xx status becomes its own code. For example, 503 becomes
        // "in_house_http_503".
        if (status !in 200..299) {
            return InHouseFailure("in_house_http_$status")
        }
        val parsed = runCatching { unnamed.AdJson.decodeResponse(response.body, serveBody.identity) }
        if (parsed.exceptionOrNull() != null) {
            return InHouseFailure("in_house_malformed_response")
        }
        val candidate = parsed.getOrThrow()
        if (refresh != null) {
            // A refreshed ad must carry refresh state that does not outlive the previous one.
            val newState = candidate.serverState ?: return InHouseFailure("in_house_invalid_refresh")
            val oldState = checkNotNull(refresh.serverState)
            // An expiry equal to the old one is accepted, and only a later one is rejected.
            if (newState.expiresAt > oldState.expiresAt) {
                return InHouseFailure("in_house_invalid_refresh")
            }
        }

        val now = nowMillisFn()
        // For example, ttlSeconds = 300 gives now + 300,000, and the stored expiry is the smaller
        // of this and the server's expiresAt.
        val ttlDeadline = request.config.ttlSeconds * 1000L + now
        // Any failed check yields null, which is reported as in_house_invalid_creative.
        val ad: unnamed.InHouseAd? = run validate@{
            val type = candidate.adType
            if (candidate.requestId.isBlank() || candidate.creativeId.isBlank()
                || candidate.campaignId.isBlank() || type != request.type
            ) return@validate null
            if (type !in listOf(
                    unnamed.AdFormat.Banner,
                    unnamed.AdFormat.Native,
                    unnamed.AdFormat.Interstitial,
                    unnamed.AdFormat.AppOpen
                )
            ) return@validate null
            if (type == unnamed.AdFormat.Native && candidate.title.isNullOrBlank()) return@validate null
            if (candidate.impression.isBlank() || candidate.click.isBlank() || candidate.mediaType != "image"
                || !unnamed.Urls.isValid(candidate.adKey) || !unnamed.Urls.isValid(candidate.clickUrl)
            ) return@validate null
            val iconUrl = candidate.iconUrl
            if ((iconUrl != null && !unnamed.Urls.isValid(iconUrl)) || candidate.expiresAt <= now) return@validate null
            val state = candidate.serverState
            if (state != null) {
                // Server state is allowed only on interstitial and app-open ads, and it must carry
                // a refresh token.
                if (request.type !in listOf(unnamed.AdFormat.Interstitial, unnamed.AdFormat.AppOpen)
                    || state.refreshToken.isBlank()
                ) return@validate null
                // State may live at most 43,230,000 ms (12 hours and 30 seconds) past now, and it
                // needs both ids.
                if (state.expiresAt <= 0L || state.expiresAt > now + 43_230_000L
                    || state.installId.isBlank() || state.sessionId.isBlank()
                ) return@validate null
            }
            // Pacing requires limit 1..10,000, a window of up to 600,000 ms and validUntil in
            // (now, candidate.expiresAt], plus both a token and a signature.
            val pacing = candidate.pacing
            if (pacing != null) {
                if (pacing.id.isBlank()) return@validate null
                if (pacing.limit !in 1..10_000) return@validate null
                if (pacing.windowMs !in 1..600_000) return@validate null
                if (pacing.validUntil <= now || pacing.validUntil > candidate.expiresAt) return@validate null
                if (candidate.pacingToken.isNullOrBlank()) return@validate null
                if (candidate.pacingSignature.isNullOrBlank()) return@validate null
            }
            unnamed.InHouseAd(
                candidate.requestId,
                candidate.creativeId,
                candidate.campaignId,
                candidate.adType,
                candidate.title,
                candidate.description,
                candidate.callToAction,
                candidate.advertiser,
                candidate.iconUrl,
                candidate.adKey,
                candidate.mediaType,
                candidate.clickUrl,
                candidate.impression,
                candidate.click,
                Math.min(candidate.expiresAt, ttlDeadline),
                candidate.pacing,
                candidate.pacingToken,
                candidate.pacingSignature,
                candidate.serverState,
            )
        }
        if (ad == null) {
            return InHouseFailure("in_house_invalid_creative")
        }

        // The ad is accepted only once its media is loaded and cached, and cancellation is again
        // rethrown.
        val media = runCatching { loadBitmap(ad.adKey, ad.ttl()) }
        val mediaError = media.exceptionOrNull()
        if (mediaError != null) {
            if (mediaError is CancellationException) throw mediaError
            return InHouseFailure(unnamed.ErrorCodes.diagnostic(mediaError))
        }
        if (media.getOrNull() == null) {
            return InHouseFailure("in_house_invalid_media")
        }
        val iconUrl = ad.iconUrl
        if (iconUrl != null) {
            // The icon only warms the cache; a failed icon does not fail the ad.
            runCatching { loadBitmap(iconUrl, ad.ttl()) }.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
            }
        }

        // Caching happens only after the media check, so a cached ad always had its bitmap loaded.
        responseCache.put(key, ad)
        // Keeps per-placement creative ids in insertion order: a repeated id moves to the end, and
        // past 100 the oldest ids are removed. For example, the 101st id evicts the first one.
        val recent = recentCreativeIds.ids.computeIfAbsent(
            unnamed.RecentIdStore.Key(request.type, request.adUnit)
        ) { LinkedHashSet() }
        synchronized(recent) {
            recent.remove(ad.creativeId)
            recent.add(ad.creativeId)
            while (recent.size > 100) {
                val iterator = recent.iterator()
                iterator.next()
                iterator.remove()
            }
        }
        return InHouseSuccess(ad)
    }

    suspend fun loadAd(
        request: unnamed.AdRequest
    ): Any {
        // A cached ad is reused only while its ttl() deadline is ahead and its bitmap is still
        // cached. Otherwise the key is evicted and a fresh serve is made.
        val key = cacheKey(request)
        val cached = synchronized(responseCache) { responseCache.map[key] }
        if (cached != null) {
            val usable = cached.takeUnless { response ->
                response.ttl() <= nowMillisFn() || getCachedBitmap(response.adKey) == null
            }
            if (usable != null) {
                return InHouseSuccess(usable)
            }
        }
        responseCache.remove(key)
        return requestAd(request, null)
    }

    /**
     * Posts the click or impression token with schemaVersion 2. A transport error or a non-2xx
     * status counts as not delivered, and triggers one token refresh and one resend.
     */
    suspend fun reportEvent(
        baseUrl: String,
        timeoutMs: Long,
        response: unnamed.InHouseAd,
        isClick: Boolean
    ): Boolean {
        val token: String
        val kind: String
        if (isClick) {
            token = response.click
            kind = "click"
        } else {
            token = response.impression
            kind = "impression"
        }
        var retried = false
        while (true) {
            val delivered = runCatching {
                val endpoint = unnamed.Urls.join(baseUrl, kind)
                val body = JSONObject().apply {
                    put("schemaVersion", 2)
                    put("requestId", response.requestId)
                    put("creativeId", response.creativeId)
                    put("token", token)
                }
                sendRequest(
                    unnamed.HttpRequest(
                        endpoint,
                        body.toString(),
                        authHeaders(),
                        timeoutMs.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt(),
                    )
                ).status in 200..299
            }.getOrElse { error ->
                if (error is CancellationException) throw error
                false
            }
            // On failure the token is refreshed and the event sent once more.
            if (delivered || retried) return delivered
            // With no refresher or no new token the result stays false.
            val newToken = tokenRefresher?.invoke() ?: return delivered
            authToken = newToken
            onTokenChanged?.invoke()
            retried = true
        }
    }

    /**
     * Starts from config.initialToken instead of authToken. A refreshed token is kept only in this
     * call, and neither authToken nor onTokenChanged is touched.
     */
    suspend fun reportProviderEvent(event: unnamed.ProviderEvent): Boolean {
        var token = event.config.initialToken
        var retried = false
        var response: unnamed.HttpResponse?
        while (true) {
            response = runCatching {
                sendRequest(
                    unnamed.HttpRequest(
                        unnamed.Urls.join(event.config.baseUrl, "provider-event"),
                        unnamed.AdJson.encodeProviderEvent(event),
                        Collections.singletonMap("Authorization", "Bearer $token"),
                        event.config.timeoutMs.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt(),
                    )
                )
            }.getOrElse { error ->
                if (error is CancellationException) throw error
                null
            }
            // Only a 401 is retried. A transport error leaves response null, and the call returns
            // false.
            if (response == null || response.status != 401 || retried) break
            val newToken = tokenRefresher?.invoke() ?: break
            token = newToken
            retried = true
        }
        return response != null && response.status in 200..299
    }
}
