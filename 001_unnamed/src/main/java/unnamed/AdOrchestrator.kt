/*
 * Coordinates ad loading for each placement key. requestAd makes one decision under a shared lock:
 * return a cached or blocked result, join a load already in flight, or start a new one. For a new
 * load, loadAndPublish runs the provider waterfall in loadFromProviders and publishes the outcome
 * into activeAds and the key's state flow. The config revision ties these together: updateConfig
 * and close complete pending loads, clear caches and destroy held ads, and any load finishing
 * under an older revision is discarded. Retry backoff, no-fill backoff and frequency caps decide
 * whether later requests reach a provider at all.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Owns every ad it publishes. Ads that are replaced, invalidated, released or produced by a stale
 * load are destroyed here. After close, every later load is answered as blocked.
 */
internal class AdOrchestrator(
    providers: ArrayList<ProviderSet>,
    initialConfig: AdConfigSnapshot,
    eventSink: EventDispatcher,
    s: ServiceLocator,
) : AutoCloseable {
    val eventSink: EventSink = eventSink

    val timeSource = SystemTimeSource

    /**
     * Indexes provider sets by their provider. associateBy keeps only the last set for a repeated
     * provider, so the size check then fails and construction throws; for example, three sets with
     * two AdMob entries give a map of size 2 against a list of 3.
     */
    val providers: Map<AdProvider, ProviderSet> =
        providers.associateBy { it.provider }.also {
            require(it.size == providers.size) { "Only one provider set may be registered per provider" }
        }

    /**
     * Guards closed and every LinkedHashMap and WeakHashMap field below. No suspending call is
     * made while it is held, so provider loads and recovery waits always run outside it.
     */
    val lock = Any()
    /**
     * Holds the current config; its revision is the token every load, cached ad and backoff entry
     * is compared against.
     */
    val configState = MutableStateFlow(initialConfig)

    /**
     * One state flow per key, created lazily by stateFor. updateConfig and close reset the values
     * but never remove the flows, so collectors keep receiving updates.
     */
    val orchestrators = ConcurrentHashMap<PlacementKey, MutableStateFlow<SlotState>>()

    /**
     * At most one published ad per key, together with the revision it was loaded under and its
     * source label. fallbackAfterShowFailure and invalidateAd find entries by scanning for the
     * handle's identity.
     */
    val activeAds = LinkedHashMap<PlacementKey, ActiveAd>()

    /**
     * Revision under which trackAd registered each handle. fallbackAfterShowFailure refuses a
     * handle whose recorded revision differs from the current one; weak keys let entries disappear
     * with the handle.
     */
    val adConfigIds = WeakHashMap<AdHandle, String>()

    /**
     * A handle present here makes fallbackAfterShowFailure refuse to fall back for it.
     */
    val showingAds = WeakHashMap<AdHandle, Boolean>()

    /**
     * fallbackAfterShowFailure marks a handle here, so a second fallback for the same handle is
     * refused.
     */
    val showPending = WeakHashMap<AdHandle, Boolean>()

    /**
     * Last AdMob error per key, excluding retry_backoff. A NetworkError here makes resolveLoad and
     * loadFromProviders try AdMob recovery before reusing an in-house ad. Cleared on AdMob success
     * and on config update.
     */
    val admobCache = LinkedHashMap<PlacementKey, ProviderError>()

    /**
     * Per-key no-fill backoff: a revision, the NoFillError and an expiry time that resolveLoad
     * checks before starting a new load.
     */
    val retryBackoffCache = LinkedHashMap<PlacementKey, BackoffEntry>()

    /**
     * Once set by close it is never cleared, and every path checks it under the lock before
     * publishing.
     */
    var closed = false
    /**
     * One in-flight load per key. Its deferred's identity is the token that tells a load whether
     * it is still the current one.
     */
    val pendingLoads = LinkedHashMap<PlacementKey, PendingLoad>()
    /**
     * Per-placement show counts and last show time, read by checkBlockReason.
     */
    val frequencyCaps = LinkedHashMap<CapKey, FrequencyEntry>()
    /**
     * Attempt count and earliest next attempt per placement, format and provider, written by
     * scheduleRetryBackoff.
     */
    val retryState = LinkedHashMap<RetryKey, RetryEntry>()

    /**
     * Construction throws IllegalArgumentException if the initial config has any validation
     * errors.
     */
    init {
        val errors = ConfigValidator.validate(initialConfig)
        require(errors.isEmpty()) { "initialConfig must be valid" }
    }

    /**
     * Runs one planned load and settles its deferred with exactly one outcome, which both this
     * caller and every joined caller receive. Publishing happens only if this plan is still the
     * registered one for the key, the instance is open and the config revision is unchanged.
     */
    suspend fun loadAndPublish(
        key: PlacementKey,
        plan: LoadPlan,
        admobConfig: AdmobProviderConfig?,
        requestDeadline: Long?,
    ): AdResult {
        // isCurrent stays true only while this plan's deferred is the one registered for the key.
        // A newer load, updateConfig or close therefore makes the waterfall stop at its next
        // check.
        val result: WaterfallResult =
            try {
                loadFromProviders(
                    key,
                    plan.config,
                    plan.placementConfig,
                    admobConfig = admobConfig,
                    cachedAd = plan.cachedAd,
                    requestDeadline = requestDeadline,
                ) {
                    synchronized(lock) { !closed && pendingLoads[key]?.deferred === plan.deferred }
                }
            } catch (e: CancellationException) {
                // Cancellation becomes a result instead of propagating, so the deferred below is
                // always completed and joined callers are never left waiting. Any other throwable
                // becomes a ConfigError result.
                WaterfallFailure(CancelledError("load_cancelled"))
            } catch (e: Throwable) {
                WaterfallFailure(ConfigError("orchestrator_exception"))
            }

        val outcome: AdResult =
            synchronized(lock) {
                val current = pendingLoads[key]
                // Only the plan still registered for the key may publish or remove the entry.
                // Without this identity check, a stale finisher could overwrite a newer load's
                // pending entry or its ready state.
                if (current?.deferred === plan.deferred) {
                    pendingLoads.remove(key)

                    // Even the current plan is refused if close or updateConfig intervened. A
                    // successful ad is then destroyed rather than published.
                    if (!closed && configState.value.revision == plan.config.revision) {
                        when (result) {
                            is WaterfallSuccess -> {
                                // Success clears any no-fill backoff, installs the lifecycle
                                // listener and replaces the active ad. A different previous ad is
                                // destroyed because activeAds owns it; false marks a fresh load,
                                // unlike the true used for a cached ad in resolveLoad.
                                retryBackoffCache.remove(key)
                                trackAd(key, result.ad)
                                val ad = result.ad
                                val revision = plan.config.revision
                                val previous = activeAds.put(key, ActiveAd(ad, revision, result.source))
                                if (previous != null && previous.ad !== result.ad) previous.ad.destroy()
                                stateFor(key).value = AdReadyState(ad.provider, revision, ad.metadata)
                                AdSuccess(result.ad, false)
                            }
                            is WaterfallFailure -> {
                                // Only no-fill creates the per-key backoff. A no-fill at time T
                                // makes resolveLoad answer with the same failure until T+30000 ms
                                // under the same revision, without contacting any provider.
                                if (result.error is NoFillError) {
                                    retryBackoffCache[key] =
                                        BackoffEntry(
                                            plan.config.revision,
                                            result.error,
                                            System.currentTimeMillis() + 30_000,
                                        )
                                }
                                stateFor(key).value = AdFailedState(result.error)
                                AdFailure(result.error)
                            }
                        }
                    } else {
                        (result as? WaterfallSuccess)?.ad?.destroy()
                        // Closing takes precedence when both conditions hold.
                        val reason = if (closed) LibraryClosed else ConfigChangedDuringLoad
                        stateFor(key).value = AdBlockedState(reason)
                        AdBlocked(reason)
                    }
                } else {
                    // A newer load replaced this one; the result is not published.
                    (result as? WaterfallSuccess)?.ad?.destroy()
                    // A superseded load reports why: closed first, then config change. If the
                    // config is unchanged, another load simply took its place.
                    if (closed) {
                        AdBlocked(LibraryClosed)
                    } else if (configState.value.revision != plan.config.revision) {
                        AdBlocked(ConfigChangedDuringLoad)
                    } else {
                        AdFailure(CancelledError("instance_released"))
                    }
                }
            }
        // complete has no effect if updateConfig or close already completed this deferred, so
        // joined callers keep that earlier blocked result.
        plan.deferred.complete(outcome)
        if (admobConfig != null) {
            // For AdMob loads, caller cancellation surfaces as a CancellationException only after
            // the outcome has been recorded and the deferred completed.
            coroutineContext.ensureActive()
        }
        return outcome
    }

    /**
     * Tries providers in order until one returns a valid ad or a failure is not configured to fall
     * back. It emits attempt, failure, fallback, loaded and load-failed events along the way.
     * isCurrent is checked before each provider and after each load, so a superseded load ends
     * with CancelledError and destroys any ad it got.
     */
    suspend fun loadFromProviders(
        key: PlacementKey,
        config: AdConfigSnapshot,
        placementConfig: PlacementConfig,
        providerOrder: List<AdProvider>? = null,
        sourceLabel: String? = null,
        admobConfig: AdmobProviderConfig? = null,
        cachedAd: ActiveAd? = null,
        requestDeadline: Long? = null,
        isCurrent: () -> Boolean,
    ): WaterfallResult {
        // An explicit providerOrder wins. Otherwise, if the config order is exactly [AdMob], AdMob
        // is not configured for this placement and InHouse is, the order becomes [InHouse].
        val order =
            providerOrder
                ?: if (!isProviderConfigured(placementConfig, AdProvider.AdMob, config) &&
                    isProviderConfigured(placementConfig, AdProvider.InHouse, config) &&
                    config.waterfall.providerOrder == listOf(AdProvider.AdMob)
                ) {
                    // InHouse stands in when AdMob is the only provider in the order but cannot serve this placement.
                    listOf(AdProvider.InHouse)
                } else {
                    config.waterfall.providerOrder
                }
        // Drops providers the placement cannot use. With fallback disabled only the first remains:
        // for example, [AdMob, InHouse] with both configured becomes [AdMob].
        val configured = order.filter { isProviderConfigured(placementConfig, it, config) }
        val chain = if (!config.waterfall.fallbackEnabled) configured.take(1) else configured
        // Returned unchanged only when the chain is empty.
        var lastError: ProviderError = ProviderUnavailableError("no_provider_attempted")
        var label: String? = sourceLabel
        // Counts AdMob recovery waits across both the cached-error check and in-loop retries,
        // bounded by maxRetries. It also decides whether the first attempt uses requestDeadline.
        var admobRetries = 0
        // A NetworkError remembered from an earlier AdMob failure for this key, read only when
        // AdMob settings are given.
        val cachedAdmobError: NetworkError? =
            if (admobConfig != null) {
                synchronized(lock) { admobCache[key] as? NetworkError }
            } else {
                null
            }

        // Waits up to retryTimeoutMs for awaitAdmobRecovery to return true. If it does and the
        // load is still current, it clears AdMob's retry backoff so the retry is not skipped. It
        // returns false on a missing config, a spent budget, a stale load, a timeout or an
        // exception. For example, with maxRetries 2, a third call returns false immediately.
        suspend fun checkAdmobEligibility(error: NetworkError): Boolean {
            if (admobConfig == null || admobRetries >= admobConfig.maxRetries || !isCurrent()) return false
            admobRetries++
            val retried =
                try {
                    withTimeoutOrNull(admobConfig.retryTimeoutMs) {
                        awaitAdmobRecovery(admobConfig, key, error)
                    } == true
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not mistaken for a failed recovery.
                    throw e
                } catch (e: Exception) {
                    false
                }
            // Stops here if the caller was cancelled during the wait, instead of starting another
            // attempt.
            coroutineContext.ensureActive()
            if (retried && isCurrent()) {
                synchronized(lock) {
                    retryState.remove(RetryKey(key.placementId, key.format, AdProvider.AdMob))
                }
                return true
            }
            return false
        }

        // Set when a previous AdMob network failure was not recovered, so AdMob is skipped below.
        var admobFailedFromCache = false
        // With a cached ad or a remembered AdMob network error, first ask whether AdMob has
        // recovered. If not, an unexpired cached ad is returned without loading. Otherwise the
        // AdMob step below reuses the remembered error, and later providers receive the
        // admob_network label.
        if (cachedAd != null || cachedAdmobError != null) {
            val retried = checkAdmobEligibility(NetworkError("cached_admob_network"))
            if (!isCurrent()) {
                return WaterfallFailure(CancelledError("instance_released"))
            }
            if (!retried && cachedAd != null && !isExpired(cachedAd.ad, System.currentTimeMillis())) {
                return WaterfallSuccess(cachedAd.ad, cachedAd.source)
            }
            if (!retried) {
                label = "admob_network"
                admobFailedFromCache = true
            }
        }

        // return inside this inline lambda leaves loadFromProviders; return@forEachIndexed moves
        // on to the next provider.
        chain.forEachIndexed { index, provider ->
            if (!isCurrent()) {
                return WaterfallFailure(CancelledError("instance_released"))
            }
            val providerSet = providers[provider]
            // When the chain reaches InHouse, an unexpired cached ad is served instead of loading
            // again, labelled with the latest AdMob reason if there is one.
            if (provider == AdProvider.InHouse && cachedAd != null &&
                !isExpired(cachedAd.ad, System.currentTimeMillis())
            ) {
                return WaterfallSuccess(cachedAd.ad, label ?: cachedAd.source)
            }
            var failureReported = false
            // The error comes from, in order: the remembered AdMob failure, missing placement
            // config, an unregistered provider, active retry backoff, or a real load.
            val error: ProviderError =
                if (provider == AdProvider.AdMob && admobFailedFromCache) {
                    cachedAdmobError ?: NetworkError("cached_admob_network")
                } else if (!isProviderConfigured(placementConfig, provider, config)) {
                    ProviderUnavailableError("placement_not_configured")
                } else if (providerSet == null) {
                    ProviderUnavailableError("provider_not_registered")
                } else {
                    // While the provider's next-retry time lies ahead, it is skipped with
                    // retry_backoff and no attempt event is emitted.
                    val backoffError =
                        synchronized(lock) {
                            val entry = retryState[RetryKey(key.placementId, key.format, provider)]
                            if (entry != null && System.currentTimeMillis() < entry.nextRetryAt) {
                                ProviderUnavailableError("retry_backoff")
                            } else {
                                null
                            }
                        }
                    backoffError ?: run {
                        emit(ProviderAttemptEvent(key.placementId, key.format, provider, key.trackingContext))
                        val startedAt = System.currentTimeMillis()
                        var result: ProviderLoadResult
                        // Repeats the load only after an AdMob network failure for which
                        // checkAdmobEligibility reported recovery.
                        do {
                            result =
                                if (provider == AdProvider.AdMob && admobConfig != null) {
                                    // Only the first AdMob attempt uses requestDeadline as its
                                    // timeout in milliseconds; later attempts use
                                    // requestTimeoutMs. Because the cached-error check increments
                                    // admobRetries, after that check even the first in-loop
                                    // attempt uses requestTimeoutMs.
                                    val timeout =
                                        if (admobRetries == 0 && requestDeadline != null) {
                                            requestDeadline
                                        } else {
                                            admobConfig.requestTimeoutMs
                                        }
                                    withTimeoutOrNull(timeout) {
                                        providerSet.load(
                                            LoadRequest(
                                                key.placementId,
                                                key.format,
                                                config.revision,
                                                placementConfig,
                                                config.settings,
                                                key.requestOptions,
                                                label,
                                                key.trackingContext,
                                                key.targeting,
                                                key.extras,
                                            ),
                                        )
                                    } ?: ProviderLoadFailure(TimeoutError("admob_request_deadline"))
                                } else {
                                    // Providers other than AdMob, or AdMob without its config,
                                    // load without a timeout here.
                                    providerSet.load(
                                        LoadRequest(
                                            key.placementId,
                                            key.format,
                                            config.revision,
                                            placementConfig,
                                            config.settings,
                                            key.requestOptions,
                                            label,
                                            key.trackingContext,
                                            key.targeting,
                                            key.extras,
                                        ),
                                    )
                                }
                            var retrying = false
                            // An AdMob network failure is reported at once, before the recovery
                            // wait. failureReported stops the report below from repeating it,
                            // unless a retry starts.
                            val networkError = (result as? ProviderLoadFailure)?.error as? NetworkError
                            if (networkError != null && provider == AdProvider.AdMob && admobConfig != null) {
                                emit(
                                    ProviderFailedEvent(
                                        key.placementId,
                                        key.format,
                                        provider,
                                        networkError,
                                        key.trackingContext,
                                    ),
                                )
                                failureReported = true
                                if (checkAdmobEligibility(networkError)) {
                                    failureReported = false
                                    emit(ProviderAttemptEvent(key.placementId, key.format, provider, key.trackingContext))
                                    retrying = true
                                }
                            }
                        } while (retrying)

                        // A result that arrives after the load was superseded is destroyed rather
                        // than returned.
                        if (!isCurrent()) {
                            (result as? ProviderLoadSuccess)?.ad?.destroy()
                            return WaterfallFailure(CancelledError("instance_released"))
                        }
                        when (result) {
                            is ProviderLoadSuccess -> {
                                val ad = result.ad
                                // The ad must match the requested placement, format and provider
                                // and must be unexpired. Otherwise it is destroyed and counts as
                                // an Internal failure for fallback.
                                if (ad.placementId == key.placementId && ad.format == key.format &&
                                    ad.provider == provider && !isExpired(ad, System.currentTimeMillis())
                                ) {
                                    clearRetryState(key, provider)
                                    if (provider == AdProvider.AdMob) {
                                        synchronized(lock) { admobCache.remove(key) }
                                    }
                                    // Load time is reported only as a bucket. For example, 800 ms
                                    // gives 250_999ms, and exactly 3000 ms gives over_3s.
                                    val elapsed = System.currentTimeMillis() - startedAt
                                    val bucket =
                                        when {
                                            elapsed < 250L -> "under_250ms"
                                            elapsed < 1000L -> "250_999ms"
                                            elapsed < 3000L -> "1_3s"
                                            else -> "over_3s"
                                        }
                                    emit(
                                        ProviderLoadedEvent(
                                            key.placementId,
                                            key.format,
                                            provider,
                                            bucket,
                                            key.trackingContext,
                                        ),
                                    )
                                    return WaterfallSuccess(ad, label)
                                }
                                ad.destroy()
                                ConfigError("provider_contract_violation")
                            }
                            is ProviderLoadFailure -> result.error
                        }
                    }
                }

            // After an AdMob failure, its reason becomes the label sent with later providers'
            // requests and attached to their success. Its error is remembered per key unless it
            // was only a backoff skip.
            lastError = error
            if (provider == AdProvider.AdMob) {
                label =
                    when (error) {
                        is NoFillError -> "admob_no_fill"
                        is NetworkError -> "admob_network"
                        is TimeoutError -> "admob_timeout"
                        is InvalidRequestError -> "admob_invalid_request"
                        is ConsentBlockedError -> "admob_consent_blocked"
                        is ProviderUnavailableError -> "admob_provider_unavailable"
                        is ConfigError -> "admob_internal"
                        is RenderFailureError -> "admob_render_failure"
                        is ShowFailureError -> "admob_show_failure"
                        is CancelledError -> "admob_internal"
                    }
                if (error.code != "retry_backoff") {
                    synchronized(lock) { admobCache[key] = error }
                }
            }
            // Every provider failure produces exactly one failure event.
            if (!failureReported) {
                emit(ProviderFailedEvent(key.placementId, key.format, provider, error, key.trackingContext))
            }
            // Backoff skips are not rescheduled, so the attempt counter grows only with real
            // failures.
            if (error.code != "retry_backoff") {
                scheduleRetryBackoff(key, provider, error)
            }
            // Falls back only when a next provider exists and the error's category is listed in
            // fallbackOn; a cancellation never falls back. For example, a NoFillError from AdMob
            // with fallbackOn containing NoFill moves on to InHouse, while a TimeoutError without
            // Timeout listed ends the load.
            val next = chain.getOrNull(index + 1)
            if (next != null) {
                val triggers = config.waterfall.fallbackOn
                val shouldFallback =
                    when (error) {
                        is NoFillError -> triggers.contains(FailureCategory.NoFill)
                        is NetworkError -> triggers.contains(FailureCategory.Network)
                        is TimeoutError -> triggers.contains(FailureCategory.Timeout)
                        is ProviderUnavailableError -> triggers.contains(FailureCategory.ProviderUnavailable)
                        is InvalidRequestError -> triggers.contains(FailureCategory.InvalidRequest)
                        is ConfigError -> triggers.contains(FailureCategory.Internal)
                        is ConsentBlockedError -> triggers.contains(FailureCategory.ConsentBlocked)
                        is RenderFailureError -> triggers.contains(FailureCategory.RenderFailure)
                        is ShowFailureError -> triggers.contains(FailureCategory.ShowFailure)
                        is CancelledError -> false
                    }
                if (shouldFallback) {
                    emit(FallbackEvent(key.placementId, key.format, provider, next, error, key.trackingContext))
                    return@forEachIndexed
                }
            }
            emit(LoadFailedEvent(key.placementId, key.format, error, key.trackingContext))
            return WaterfallFailure(error)
        }
        // The last provider always returns above, so this is reached only when the chain is empty.
        emit(LoadFailedEvent(key.placementId, key.format, lastError, key.trackingContext))
        return WaterfallFailure(lastError)
    }

    /**
     * Ready means the handle is still the active ad for the key, published under the current
     * revision and unexpired. An ad not yet shown must also pass the block checks, including
     * frequency caps; an ad already shown skips them.
     */
    fun isShowReady(
        key: PlacementKey,
        handle: AdHandle,
    ): Boolean {
        synchronized(lock) {
            if (closed) return false
            val active = activeAds[key]
            return active != null && active.ad === handle &&
                active.revision == configState.value.revision &&
                !isExpired(handle, System.currentTimeMillis()) &&
                (active.shown || checkBlockReason(key, configState.value, false) == null)
        }
    }

    /**
     * After a handle fails to show, loads from the providers that follow the handle's provider in
     * the configured order, then publishes the result as the key's active ad.
     */
    suspend fun fallbackAfterShowFailure(
        key: PlacementKey,
        handle: AdHandle,
    ): AdResult {
        val config: AdConfigSnapshot
        val placementConfig: PlacementConfig
        val remaining: List<AdProvider>
        synchronized(lock) {
            config = configState.value
            val placement = config.placements[CapKey(key.placementId)]
            val active = activeAds.values.firstOrNull { it.ad === handle }
            // For example, with order [AdMob, InHouse], an AdMob handle has index 0 and leaves
            // [InHouse]. An InHouse handle leaves nothing, so the call fails with
            // show_failure_no_remaining_provider.
            val index = config.waterfall.providerOrder.indexOf(handle.provider)
            if (closed || !config.adsEnabled || !config.waterfall.fallbackEnabled ||
                active != null && active.shown || showingAds.containsKey(handle) ||
                showPending.containsKey(handle) || placement == null || index < 0 ||
                adConfigIds[handle] != config.revision ||
                !config.waterfall.fallbackOn.contains(FailureCategory.ShowFailure)
            ) {
                return AdFailure(ShowFailureError("show_failure_not_eligible"))
            }
            placementConfig = placement
            showPending[handle] = true
            remaining = config.waterfall.providerOrder.drop(index + 1)
        }
        if (remaining.isEmpty()) {
            return AdFailure(ShowFailureError("show_failure_no_remaining_provider"))
        }
        val next =
            remaining.firstOrNull { isProviderConfigured(placementConfig, it, config) }
                ?: return AdFailure(ShowFailureError("show_failure_no_remaining_provider"))
        val error = ShowFailureError("provider_show_failure")
        emit(FallbackEvent(key.placementId, key.format, handle.provider, next, error, key.trackingContext))
        val label = if (handle.provider == AdProvider.AdMob) "admob_show_failure" else null
        val result =
            loadFromProviders(key, config, placementConfig, remaining, label) {
                synchronized(lock) { !closed && configState.value.revision == config.revision }
            }
        val success =
            when (result) {
                is WaterfallFailure -> return AdFailure(result.error)
                is WaterfallSuccess -> result
            }
        // Publishes exactly like loadAndPublish's success path. A result that went stale during
        // the load is destroyed instead.
        return synchronized(lock) {
            if (!closed && configState.value.revision == config.revision) {
                trackAd(key, success.ad)
                val ad = success.ad
                val revision = config.revision
                val previous = activeAds.put(key, ActiveAd(ad, revision, success.source))
                if (previous != null && previous.ad !== success.ad) previous.ad.destroy()
                stateFor(key).value = AdReadyState(ad.provider, revision, ad.metadata)
                AdSuccess(success.ad, false)
            } else {
                success.ad.destroy()
                AdFailure(ProviderUnavailableError("show_fallback_stale"))
            }
        }
    }

    /**
     * Turns the decision made under the lock into a result. A joined AdMob request marked
     * retryAfter calls requestAd again once the shared load ends, so it receives a fresh decision,
     * such as the ad that load just published.
     */
    suspend fun requestAd(
        key: PlacementKey,
        admobConfig: AdmobProviderConfig?,
        requestDeadline: Long?,
    ): AdResult {
        val decision = synchronized(lock) { resolveLoad(key, admobConfig) }
        return when (decision) {
            is ResolvedLoad -> decision.result
            is JoinLoad -> {
                val result = decision.deferred.await()
                if (admobConfig == null || !decision.retryAfter) {
                    result
                } else {
                    requestAd(key, admobConfig, requestDeadline)
                }
            }
            is LoadPlan -> loadAndPublish(key, decision, admobConfig, requestDeadline)
        }
    }

    /**
     * Must run while holding lock. Checks, in order: closed, block reasons, joining an AdMob load,
     * the cached ad, no-fill backoff, joining a same-revision load, and finally registering a new
     * pending load.
     */
    fun resolveLoad(
        key: PlacementKey,
        admobConfig: AdmobProviderConfig?,
    ): LoadDecision {
        if (closed) {
            return blockLoad(key, LibraryClosed)
        }
        val config = configState.value
        // A shown native ad may be served again without frequency checks.
        val reuseShown =
            if (key.format == AdFormat.Native) {
                val existing = activeAds[key]
                existing != null && existing.shown && existing.revision == config.revision &&
                    !isExpired(existing.ad, System.currentTimeMillis())
            } else {
                false
            }
        val blockReason = checkBlockReason(key, config, reuseShown)
        val revision = config.revision
        if (blockReason != null) {
            return blockLoad(key, blockReason)
        }
        emit(LoadRequestedEvent(key.placementId, key.format, key.trackingContext))
        // AdMob requests join any pending load, whatever its revision. They ask to re-resolve
        // afterwards unless that load is itself doing AdMob retries.
        if (admobConfig != null) {
            val pending = pendingLoads[key]
            if (pending != null) {
                return JoinLoad(pending.deferred, !pending.admobRetrying)
            }
        }
        // A current, unexpired cached ad is returned in most cases. The exception is an AdMob
        // request when the cache holds an unshown InHouse ad standing in for an AdMob network
        // failure. That ad is kept as the plan's cachedAd, so loadFromProviders tries AdMob
        // recovery first and still has it as a fallback.
        var cached = activeAds[key]
        if (cached != null) {
            if (cached.revision == revision && !isExpired(cached.ad, System.currentTimeMillis())) {
                if (admobConfig == null || cached.ad.provider != AdProvider.InHouse ||
                    cached.source != "admob_network" && admobCache[key] !is NetworkError ||
                    cached.shown
                ) {
                    stateFor(key).value = AdReadyState(cached.ad.provider, cached.revision, cached.ad.metadata)
                    return ResolvedLoad(AdSuccess(cached.ad, true))
                }
            } else {
                cached = null
            }
            // An outdated or expired cached ad is removed and destroyed here, so the plan carries
            // no cachedAd.
            if (cached == null) {
                activeAds.remove(key)?.ad?.destroy()
            }
        }
        // The no-fill backoff is not consulted for AdMob requests when a remembered AdMob
        // NetworkError exists.
        if (admobConfig == null || admobCache[key] !is NetworkError) {
            val backoff = retryBackoffCache[key]
            if (backoff != null) {
                if (backoff.revision == revision && System.currentTimeMillis() < backoff.expiresAt) {
                    stateFor(key).value = AdFailedState(backoff.error)
                    return ResolvedLoad(AdFailure(backoff.error))
                }
                retryBackoffCache.remove(key)
            }
        }
        val pending = pendingLoads[key]
        if (pending != null && pending.revision == revision) {
            return JoinLoad(pending.deferred, false)
        }
        val deferred = CompletableDeferred<AdResult>()
        // admobRetrying records that this load may wait for AdMob recovery. AdMob joiners of such
        // a load then take its result as final.
        pendingLoads[key] = PendingLoad(revision, deferred, admobConfig != null && admobConfig.maxRetries > 0)
        stateFor(key).value = AdLoadingState(revision)
        // getValue cannot throw here, since checkBlockReason already returned PlacementMissing for
        // an absent placement in this same config.
        return LoadPlan(config, config.placements.getValue(CapKey(key.placementId)), deferred, cached)
    }

    /**
     * Backoff doubles from 1000 ms per earlier attempt, capped at 60000 ms, with about ±20%
     * jitter. For example, 2 earlier attempts give 4000 ms, drawn from 3200 to 4800. 6 attempts
     * give 60000 ms with jitter 12000, and any draw above 60000 is clamped to 60000.
     */
    fun scheduleRetryBackoff(
        key: PlacementKey,
        provider: AdProvider,
        error: ProviderError,
    ) {
        // Only transient failures put the provider into backoff.
        when (error) {
            is NetworkError, is TimeoutError, is ProviderUnavailableError, is ConfigError -> Unit
            is RenderFailureError, is ShowFailureError, is CancelledError, is ConsentBlockedError,
            is InvalidRequestError, is NoFillError,
            -> return
        }
        synchronized(lock) {
            val retryKey = RetryKey(key.placementId, key.format, provider)
            val attempts = retryState[retryKey]?.attempts ?: 0
            var delay = 1000L
            for (i in 0 until attempts) {
                delay = minOf(60_000L, delay shl 1)
            }
            val jitter = delay / 5L
            val backoff =
                (if (jitter != 0L) ThreadLocalRandom.current().nextLong(delay - jitter, delay + jitter + 1L) else delay)
                    .coerceIn(0L, 60_000L)
            retryState[retryKey] = RetryEntry(attempts + 1, System.currentTimeMillis() + backoff)
        }
    }

    /**
     * Only the handle that is currently active is removed; destruction happens after the lock is
     * released.
     */
    fun releaseAd(
        key: PlacementKey,
        handle: AdHandle,
    ) {
        var removed: AdHandle? = null
        synchronized(lock) {
            if (activeAds[key]?.ad === handle) {
                stateFor(key).value = SlotEmpty
                removed = activeAds.remove(key)?.ad
            }
        }
        removed?.destroy()
    }

    /**
     * Returns the key's state flow, creating it with SlotEmpty on first use.
     */
    fun stateFor(key: PlacementKey): MutableStateFlow<SlotState> =
        orchestrators.getOrPut(key) { MutableStateFlow<SlotState>(SlotEmpty) }

    /**
     * Rejects invalid configs. An equal config is reported as unchanged, and changed content under
     * the same revision is rejected. An accepted config clears retry, AdMob and no-fill state and
     * completes pending loads as blocked by the config change. It empties activeAds and destroys
     * those ads outside the lock. frequencyCaps is kept.
     */
    fun updateConfig(config: AdConfigSnapshot): ConfigUpdateResult {
        val errors = ConfigValidator.validate(config)
        if (!errors.isEmpty()) {
            return ConfigRejected(errors)
        }
        val released =
            synchronized(lock) {
                if (closed) return ConfigUpdateClosed
                if (configState.value == config) return ConfigUnchanged
                if (configState.value.revision == config.revision) {
                    return ConfigRejected(listOf("Config content changed without a new revision"))
                }
                configState.value = config
                retryState.clear()
                admobCache.clear()
                retryBackoffCache.clear()
                for (state in orchestrators.values) {
                    state.value = SlotEmpty
                }
                for (pending in pendingLoads.values) {
                    pending.deferred.complete(AdBlocked(ConfigChangedDuringLoad))
                }
                pendingLoads.clear()
                val ads = activeAds.values.map { it.ad }
                activeAds.clear()
                ads
            }
        for (ad in released) {
            ad.destroy()
        }
        return ConfigUpdated
    }

    /**
     * Called with lock held from the publish paths. It records the revision for
     * fallbackAfterShowFailure and installs a listener that refers back to this orchestrator.
     */
    fun trackAd(
        key: PlacementKey,
        ad: LoadedAd,
    ) {
        adConfigIds[ad] = configState.value.revision
        ad.setEventListener(AdLifecycleListener(this, key, ad))
    }

    /**
     * Sets the blocked state, reports the matching BlockCause, and returns a result that requestAd
     * hands straight back.
     */
    fun blockLoad(
        key: PlacementKey,
        reason: BlockReason,
    ): ResolvedLoad {
        stateFor(key).value = AdBlockedState(reason)
        val cause =
            when (reason) {
                LibraryClosed -> BlockCause.LibraryClosed
                GlobalDisabled -> BlockCause.AdsDisabled
                PlacementMissing -> BlockCause.PlacementMissing
                PlacementDisabled -> BlockCause.PlacementDisabled
                FormatMismatch -> BlockCause.FormatMismatch
                SessionCapReached -> BlockCause.SessionCapReached
                is CooldownActive -> BlockCause.CooldownActive
                ConfigChangedDuringLoad -> BlockCause.ConfigChangedDuringLoad
            }
        emit(LoadBlockedEvent(key.placementId, key.format, cause, key.trackingContext))
        return ResolvedLoad(AdBlocked(reason))
    }

    /**
     * A second call returns at once. Blocked states stay in place because resolveLoad checks
     * closed before anything else.
     */
    override fun close() {
        val released =
            synchronized(lock) {
                if (closed) return
                closed = true
                for (pending in pendingLoads.values) {
                    pending.deferred.complete(AdBlocked(LibraryClosed))
                }
                pendingLoads.clear()
                for (state in orchestrators.values) {
                    state.value = AdBlockedState(LibraryClosed)
                }
                val ads = activeAds.values.map { it.ad }
                activeAds.clear()
                retryBackoffCache.clear()
                ads
            }
        for (ad in released) {
            ad.destroy()
        }
    }

    /**
     * Removes the provider's attempt count and next-retry time, so its next failure starts again
     * at 1000 ms.
     */
    fun clearRetryState(
        key: PlacementKey,
        provider: AdProvider,
    ) {
        synchronized(lock) {
            retryState.remove(RetryKey(key.placementId, key.format, provider))
        }
    }

    /**
     * The event is emitted only if the ad was still active. A repeated or late call for an ad
     * already removed does nothing.
     */
    fun invalidateAd(
        ad: LoadedAd,
        event: WaterfallEvent,
    ) {
        val removed =
            synchronized(lock) {
                val entry = activeAds.entries.firstOrNull { it.value.ad === ad }
                if (entry == null) {
                    false
                } else {
                    activeAds.remove(entry.key)
                    stateFor(entry.key).value = SlotEmpty
                    true
                }
            }
        if (removed) {
            ad.destroy()
            emit(event)
        }
    }

    /**
     * Checked in this order: global switch, placement presence, format, session cap, cooldown. A
     * cap of 0 means unlimited. For example, with a cap of 3 and a count of 3 the result is
     * SessionCapReached. With a 30-second cooldown and the last show at T, loads are blocked until
     * T+30000 ms.
     */
    fun checkBlockReason(
        key: PlacementKey,
        config: AdConfigSnapshot,
        skipFrequencyCap: Boolean,
    ): BlockReason? {
        if (!config.adsEnabled) {
            return GlobalDisabled
        }
        val placement = config.placements[CapKey(key.placementId)] ?: return PlacementMissing
        if (placement.format != key.format) {
            return FormatMismatch
        }
        if (!skipFrequencyCap) {
            val entry = frequencyCaps[CapKey(key.placementId)]
            if (entry != null) {
                val cap = placement.sessionCap
                if (cap > 0 && entry.count >= cap) {
                    return SessionCapReached
                }
                val cooldown = placement.cooldownSeconds
                val until = 1000L * cooldown + entry.lastShownAt
                if (cooldown > 0L && System.currentTimeMillis() < until) {
                    return CooldownActive(until)
                }
            }
        }
        return null
    }

    /**
     * Errors thrown by the sink are discarded, so an event failure never interrupts a load or a
     * state change.
     */
    fun emit(event: WaterfallEvent) {
        // Failures of the event sink are ignored.
        runCatching { eventSink.publish(event) }
    }

    /** AdMob needs an ad unit for the placement; InHouse needs a zone and the in-house service settings. */
    fun isProviderConfigured(placementConfig: PlacementConfig, provider: AdProvider, config: AdConfigSnapshot): Boolean =
        when (provider) {
            AdProvider.AdMob -> placementConfig.admobAdUnitId.isNotBlank()
            AdProvider.InHouse -> placementConfig.zoneId.isNotBlank() && !config.settings?.baseUrl.isNullOrBlank()
        }

    fun isExpired(ad: AdHandle, now: Long): Boolean = AdExpiry.isExpired(ad, now)

    suspend fun awaitAdmobRecovery(admobConfig: AdmobProviderConfig, key: PlacementKey, error: NetworkError): Boolean =
        admobConfig.awaitRecovery(key, error)
}
