/*
 * Holds the process-wide ads state and sends every ad request through it. loadAdFlow waits for
 * bootstrap, may run consent preparation within the caller's deadline, and then asks the
 * AdOrchestrator in adCache for an ad keyed by placement, format, seat, request key, load token
 * and native option. Callers read a load token from loadCounts before loading, and resetPlacement
 * bumps it, so a load whose copy no longer matches ends with instance_released. The orchestrator's
 * own lock guards its maps, and evicted ads are destroyed only after that lock is released.
 * prepareUmp and checkConsentStatus move consentResult and flagState through the consent and
 * mobile ads initialization steps.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Process-wide ads state: accepted config, consent preparation, load tokens
 * per placement and access to the ad cache.
 */
object AdManager {

    /**
     * Monitor held around reads and writes of the var fields and loadCounts, and around validation
     * and acceptance of a new config in applyConfig.
     */
    @JvmField
    val LOCK = Any()

    /**
     * Latest consent and ads readiness, starting as NotInitialized. prepareUmp moves it through
     * GatheringConsent and InitializingAds to a final state. loadAdFlow skips preparation once it
     * is AdsNotAllowed, BootstrapFailed or PreparationFailed.
     */
    @JvmField
    val consentResult = ValueStateFlow<AdsReadiness>(NotInitialized)
    /**
     * Accepted config, starting empty; within this object only applyConfig replaces it, and
     * placements are looked up in it by PlacementKey.
     */
    @JvmField
    val config = ValueStateFlow(AdConfigSnapshot("", false, emptyMap(), WaterfallConfig(emptyList(), false, emptySet()), null))

    @JvmField
    val initStatus = ValueStateFlow(InitStatus.Unresolved)

    /** Outcome of the last ads bootstrap (cache used, nothing to report, or failed). */
    @JvmField
    val checkStatus = ValueStateFlow<CheckStatus.State>(CheckStatus.State.NoAds)

    /**
     * Whether consent was reported obtained by the last prepareUmp or checkConsentStatus run;
     * placementState is built on it.
     */
    @JvmField
    val flagState = ValueStateFlow(false)
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main.immediate runs
     * children without redispatch when already on the main thread.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField
    val throttle = NullCacheHandler(0.toByte())

    /**
     * applyConfig does nothing while this is null; loadAdFlow uses it for AdMob preparation and
     * native defaults.
     */
    @JvmField
    var session: AdSession? = null
    @JvmField
    var consent: MobileAdsInitializer? = null
    /**
     * prepareUmp and checkConsentStatus return NotInitialized while this is null.
     */
    @JvmField
    var consentHost: ConsentHost? = null

    /**
     * Owner of cached ads, pending requests, failures, active loads and slot states; while null,
     * loads fail with library_not_initialized and lookups return null.
     */
    @JvmField
    internal var adCache: AdOrchestrator? = null
    @JvmField
    var adListener: AdListener? = null
    /**
     * Bootstrap task awaited by waitForInit; null makes loads fail with library_not_initialized.
     */
    @JvmField
    var initState: CompletableDeferred<Any?>? = null
    /**
     * Consent preparation in progress, if any; the leading prepareUmp caller sets it and clears it
     * on completion or failure.
     */
    @JvmField
    var pendingInit: CompletableDeferred<Any?>? = null

    // Load tokens per (placement, request key); bumping one invalidates loads started before
    @JvmField
    val loadCounts = LinkedHashMap<Pair<CapKey, AdRequestOptionsKey?>, Long>()

    /**
     * Formats for which loadAdFlow drops the seat token.
     */
    @JvmField
    val fullscreenTypes = setOf(
        AdFormat.Interstitial,
        AdFormat.AppOpen,
        AdFormat.Rewarded
    )

    @JvmField
    val placementState: StateEmitter =
        StateEmitter(flagState, null)

    /**
     * Applies a config fetched by the ads bootstrap, in the orchestrator's form. The first valid one
     * also starts the orchestrator, which needs a valid config to start from.
     */
    @JvmStatic
    fun applyBootstrapConfig(config: AdsBootstrapConfig): Boolean {
        val snapshot = config.toSnapshot()
        synchronized(LOCK) {
            if (session != null && adCache == null && ConfigValidator.validate(snapshot).isEmpty()) {
                adCache = AdOrchestrator(ArrayList(), snapshot, EventDispatcher(), object : ServiceLocator {})
            }
        }
        return applyConfig(snapshot)
    }

    /**
     * Validates a new config and hands it to the ad cache; returns true only
     * when the cache accepted it and it became the current config.
     */
    @JvmStatic
    fun applyConfig(newConfig: AdConfigSnapshot): Boolean {
        synchronized(LOCK) {
            val s = session
            if (s != null) {
                // Validator errors, plus one more when the revision is unchanged but the content
                // differs. For example, with current revision 5, a new revision-5 config with
                // different placements is rejected, while identical revision-5 content passes on
                // to the cache.
                val errors = ConfigValidator.validate(newConfig)
                    .toMutableList()
                val d = config
                if (d.value.revision == newConfig.revision && d.value != newConfig) {
                    errors.add("Config content changed without a new revision")
                }
                if (errors.isNotEmpty()) {
                    // A failure to emit is swallowed, and false is still returned.
                    runCatching { s.events.emit(ConfigErrorEvent(errors)) }
                } else {
                    // A null result (no cache) or a rejected or failed update keeps the current
                    // config; any other result commits the new config before the acceptance event.
                    val result = adCache?.updateConfig(newConfig)
                    if (result != null && result !is ConfigRejected && result !is ConfigUpdateClosed) {
                        d.value = newConfig
                        runCatching { s.events.emit(ConfigAcceptedEvent(newConfig.revision)) }
                        return true
                    }
                }
            }
            // Reached with no session, with validation errors or with a refused update.
            return false
        }
    }

    /**
     * Returns a ready cached ad without starting a load, wrapped with event and revenue
     * subscriptions. It returns null when the placement, the cache or a valid entry is missing.
     */
    @JvmStatic
    fun getCachedAd(placementId: String): AdLoader? {
        val placement = config.value.placements[CapKey(placementId)] ?: return null
        val format = placement.format
        val orchestrator = synchronized(LOCK) { adCache } ?: return null
        // Key with the current load token, no seat or request key and, for Native, the session's
        // default native option, so it equals the key loadAdFlow uses for a request without a
        // requestKey.
        val loadToken = synchronized(LOCK) {
            loadCounts[Pair(CapKey(placementId), null)] ?: 0L
        }
        val nativeOption = if (format == AdFormat.Native) session?.nativeDefaults?.nativeOption else null
        val key = createKey(placementId, format, null).withRequest(null, loadToken, nativeOption)
        var found: LoadedAd? = null
        var evicted: AdHandle? = null
        synchronized(orchestrator.lock) {
            // A closed orchestrator yields null.
            if (!orchestrator.closed) {
                val cached = orchestrator.activeAds[key]
                if (cached != null) {
                    // Only an ad from the current config revision that has not expired is served
                    if (cached.revision == orchestrator.configState.value.revision &&
                        !AdExpiry.isExpired(cached.ad, System.currentTimeMillis())
                    ) {
                        found = cached.ad
                    } else {
                        // A stale entry, from an older revision or expired, is removed and its
                        // slot reset to SlotEmpty so it cannot be served later.
                        evicted = orchestrator.activeAds.remove(key)?.ad
                        orchestrator.stateFor(key).value = SlotEmpty
                    }
                }
            }
        }
        // Destroyed outside the orchestrator lock, so destroy work never runs while that lock is
        // held.
        evicted?.destroy()
        val ad = found ?: return null
        return AdLoader(ad, key, orchestrator)
    }

    /**
     * Clears one placement's slot for the null request key. It marks the slot empty, completes a
     * waiting request with instance_released, and drops the failure record, cached ad and active
     * load. Unlike resetPlacement it does not bump the load token, so loads already in flight keep
     * a valid token.
     */
    @JvmStatic
    fun releasePlacement(
        placementId: String,
        options: ReleaseOptions = ReleaseOptions()
    ) {
        val placement = config.value.placements[CapKey(placementId)] ?: return
        val format = placement.format
        val orchestrator = synchronized(LOCK) { adCache } ?: return
        val baseKey = createKey(placementId, format, null)
        val loadToken = synchronized(LOCK) {
            loadCounts[Pair(CapKey(placementId), null)] ?: 0L
        }
        val nativeOption = if (format == AdFormat.Native) session?.nativeDefaults?.nativeOption else null
        // Rebuilt to equal the key loadAdFlow uses for a request without a requestKey: the same
        // load token and, for Native, the session's default native option.
        val key = baseKey.withRequest(null, loadToken, nativeOption)
        var evicted: AdHandle? = null
        synchronized(orchestrator.lock) {
            // getOrPut creates the state when absent, so observers of this key see SlotEmpty
            // either way.
            orchestrator.orchestrators.getOrPut(key) { ValueStateFlow<SlotState>(SlotEmpty) }.value = SlotEmpty
            val pending = orchestrator.pendingLoads.remove(key)
            if (pending != null) {
                pending.deferred.complete(AdFailure(ProviderUnavailableError("instance_released")))
            }
            orchestrator.retryBackoffCache.remove(key)
            val cached = orchestrator.activeAds.remove(key)
            if (cached != null) {
                evicted = cached.ad
            }
            orchestrator.admobCache.remove(key)
        }
        evicted?.destroy()
    }

    /**
     * Uses the token for the null request key, 0 when never reset; callers copy in requestKey,
     * load token and native option as needed.
     */
    @JvmStatic
    fun createKey(placementId: String, format: AdFormat, seatToken: Int?): PlacementKey {
        val loadToken = synchronized(LOCK) {
            loadCounts[Pair(CapKey(placementId), null)] ?: 0L
        }
        return adKey(placementId, format, seatToken, null, loadToken, null)
    }

    /**
     * Reads the token before suspending and runs the load as a child of scope. Cancelling the
     * caller therefore stops the waiting but not the load itself.
     */
    @JvmStatic
    suspend fun loadAd(
        placementId: String,
        seatToken: Int? = null,
        options: AdRequestOptions = AdRequestOptions()
    ): Any? {
        val loadToken = synchronized(LOCK) {
            loadCounts[Pair(CapKey(placementId), options.requestKey)] ?: 0L
        }
        return scope.async {
            loadAdFlow(placementId, seatToken, options, loadToken, null)
        }.await()
    }

    /**
     * Same token read as loadAd, but loadAdFlow runs in the caller's coroutine with a time budget
     * taken from deadline.
     */
    @JvmStatic
    suspend fun loadAdWithDeadline(
        placementId: String,
        deadline: ViewConfig?,
        seatToken: Int? = null,
        options: AdRequestOptions = AdRequestOptions()
    ): Any? {
        val loadToken = synchronized(LOCK) {
            loadCounts[Pair(CapKey(placementId), options.requestKey)] ?: 0L
        }
        return loadAdFlow(placementId, seatToken, options, loadToken, deadline)
    }

    /**
     * Starts a PrivacyPreload job in scope and returns at once without reporting a result.
     */
    @JvmStatic
    fun preload(placementId: String) {
        val preloadJob = PrivacyPreload(placementId)
        scope.launch {
            preloadJob()
        }
    }

    /**
     * Invalidates loads started for the placement and request key, and drops
     * every cached, pending and tracked ad that belongs to them.
     */
    @JvmStatic
    fun resetPlacement(
        placementId: String,
        requestKey: AdRequestOptionsKey?
    ) {
        // Bumping the token first makes every load holding the old value fail its released or
        // stale check. For example, moving from 2 to 3 makes a load holding 2 return
        // instance_released.
        val orchestrator = synchronized(LOCK) {
            val key = Pair(CapKey(placementId), requestKey)
            loadCounts[key] = (loadCounts[key] ?: 0L) + 1L
            adCache
        } ?: return
        val evictedAds = ArrayList<LoadedAd>()
        synchronized(orchestrator.lock) {
            // Keys from all four maps are joined so an entry present in only one map is still
            // cleared. Matching ignores format, seat and load token.
            val keys = orchestrator.activeAds.keys + orchestrator.pendingLoads.keys +
                orchestrator.admobCache.keys + orchestrator.orchestrators.keys
            val matching = keys.filter { it.placementId == placementId && it.requestKey == requestKey }
            for (key in matching) {
                val pending = orchestrator.pendingLoads.remove(key)
                if (pending != null) {
                    pending.deferred.complete(AdFailure(ProviderUnavailableError("instance_released")))
                }
                orchestrator.admobCache.remove(key)
                orchestrator.retryBackoffCache.remove(key)
                orchestrator.orchestrators.remove(key)?.value = SlotEmpty
                val ad = orchestrator.activeAds.remove(key)?.ad
                if (ad != null) {
                    evictedAds.add(ad)
                }
            }
        }
        // Destroyed only after the orchestrator lock is released.
        for (ad in evictedAds) {
            ad.destroy()
        }
    }

    /**
     * Launches an InterstitialShowJob in scope for the placement and activity, with the callback
     * wrapped in PairHolder, and returns without waiting for it.
     */
    @JvmStatic
    fun requestConsent(
        activity: Activity,
        placementId: String,
        callback: (AdResult) -> Unit
    ) {
        val wrapped = CallbackOnce(callback)
        val showJob = InterstitialShowJob(
            placementId,
            wrapped,
            activity
        )
        scope.launch {
            showJob()
        }
    }

    /**
     * Suspends on the bootstrap task when one is set and casts its result; it returns null when
     * initState is null.
     */
    suspend fun waitForInit(): InitResult? {
        val m = synchronized(LOCK) { initState }
        return m?.await() as InitResult?
    }

    /**
     * Checks bootstrap, prepares consent if needed, verifies the token, requests from the
     * orchestrator and checks the token again on success. Failures are returned as ProviderFailure
     * values, not thrown.
     */
    suspend fun loadAdFlow(
        placementId: String,
        seatToken: Int?,
        options: AdRequestOptions,
        loadToken: Long,
        deadline: ViewConfig?
    ): Any? {
        val holder = synchronized(LOCK) { session }
        var seat = seatToken
        val init = waitForInit() ?: return ProviderFailure("library_not_initialized")
        if (init is ErrorResult) {
            return ProviderFailure("bootstrap_failed", BootstrapError(init.message))
        }
        val activity = ActivityTracker.resumedActivity()
        // Read at entry, so whether preparation runs below depends on the state before
        // prepareAdMob.
        val mobileAdsReady = synchronized(LOCK) { consent?.isInitialized() == true }
        val adMobEnabled = synchronized(LOCK) {
            consent != null && config.value.waterfall.providerOrder.contains(AdProvider.AdMob)
        }
        // prepareAdMob runs on the main thread whenever AdMob is enabled and a session exists,
        // even when consent is already settled.
        if (adMobEnabled && holder != null) {
            withContext(Dispatchers.Main.immediate) { holder.prepareAdMob() }
        }
        // Budget left for the orchestrator; it stays the full timeout unless consent preparation
        // ran.
        var remaining: Long? = deadline?.timeoutMs
        if (adMobEnabled) {
            val readiness = consentResult.value
            // Consent is prepared only with a resumed activity and when no earlier attempt already settled it
            if (activity != null && !mobileAdsReady && readiness != AdsNotAllowed &&
                readiness !is BootstrapFailed && readiness !is PreparationFailed
            ) {
                val startedAt = SystemClock.elapsedRealtime()
                if (deadline == null) {
                    prepareUmp(activity)
                } else {
                    // A timeout here is not a failure; the load continues with whatever readiness
                    // was reached.
                    withTimeoutOrNull(deadline.timeoutMs) { prepareUmp(activity) }
                }
                if (deadline != null) {
                    // Preparation time is subtracted and clamped at zero. For example, a 3000 ms
                    // deadline with 1200 ms spent leaves 1800 ms, and a timed-out preparation
                    // leaves 0.
                    remaining = (deadline.timeoutMs - (SystemClock.elapsedRealtime() - startedAt)).coerceAtLeast(0L)
                }
            }
        }
        val orchestrator = synchronized(LOCK) { adCache } ?: return ProviderFailure("library_not_initialized")
        val placement = config.value.placements[CapKey(placementId)]
            ?: return ProviderFailure("placement_missing")
        val format = placement.format
        // Seat tokens apply only to non-fullscreen formats
        if (format in fullscreenTypes) {
            seat = null
        }
        // Checked again after the suspending steps, so a resetPlacement during init or consent
        // ends the load here.
        val released = synchronized(LOCK) {
            (loadCounts[Pair(CapKey(placementId), options.requestKey)] ?: 0L) != loadToken
        }
        if (released) return ProviderFailure("instance_released")
        val baseKey = createKey(placementId, format, seat)
        // An explicit native option takes precedence over the session default; other formats never
        // carry one.
        val nativeOption = if (format == AdFormat.Native) {
            options.nativeOption ?: holder?.nativeDefaults?.nativeOption
        } else {
            null
        }
        val key = baseKey.withRequest(options.requestKey, loadToken, nativeOption)
        val result = if (deadline == null) {
            orchestrator.requestAd(key, holder?.admobConfig, null)
        } else {
            val budget = remaining ?: deadline.timeoutMs
            // With no budget left, the deadline is replaced by a ViewConfig of zeros, the original
            // retryDelayMs and a lambda that always returns false.
            val request = if (budget == 0L) {
                ViewConfig(0, 0L, deadline.retryDelayMs, { _, _ -> false })
            } else {
                deadline
            }
            orchestrator.requestAd(key, holder?.admobConfig, request.timeoutMs.takeIf { it in 1L..budget } ?: budget)
        }
        return when (result) {
            is AdSuccess -> {
                // If a reset happened while loading, the ad goes back to the orchestrator through
                // discardAd and the caller gets instance_released.
                val stale = synchronized(LOCK) {
                    (loadCounts[Pair(CapKey(placementId), options.requestKey)] ?: 0L) != loadToken
                }
                if (stale) {
                    orchestrator.releaseAd(key, result.ad)
                    ProviderFailure("instance_released")
                } else {
                    val ad = result.ad
                    AdLoadResolvedSuccess(
                        AdLoader(ad, key, orchestrator),
                        result.fromCache
                    )
                }
            }
            is AdBlocked -> ProviderFailure(result.reason::class.simpleName ?: "blocked")
            is AdFailure -> ProviderFailure("providers_exhausted", result.error)
        }
    }

    /**
     * Gathers consent and initializes the mobile ads SDK once; concurrent
     * callers wait for the preparation already in progress.
     */
    suspend fun prepareUmp(activity: Activity): AdsReadiness {
        val init = waitForInit() ?: return NotInitialized
        if (init is ErrorResult) {
            return BootstrapFailed(init.message)
        }
        // With AdMob disabled, the result is AdsReady without touching consent state.
        if (!config.value.waterfall.providerOrder.contains(AdProvider.AdMob)) {
            return AdsReady
        }
        val host = synchronized(LOCK) { consentHost } ?: return NotInitialized
        // Decided under LOCK so only one caller leads. An initialized SDK returns AdsReady at
        // once, an existing pendingInit is joined, and otherwise a new task is published.
        val ticket: PreparationTicket = synchronized(LOCK) {
            if (consent?.isInitialized() == true) {
                consentResult.value = AdsReady
                return AdsReady
            }
            val pending = pendingInit
            if (pending != null) {
                JoinPreparation(pending)
            } else {
                val created = CompletableDeferred<Any?>()
                pendingInit = created
                LeadPreparation(created)
            }
        }
        if (ticket is JoinPreparation) {
            // Joiners receive the leader's readiness, or its exception if the leader threw.
            return ticket.task.await() as AdsReadiness
        }
        val task = (ticket as LeadPreparation).task
        consentResult.value = GatheringConsent
        val readiness: AdsReadiness = try {
            val outcome = try {
                withContext(Dispatchers.Main.immediate) { host.gatherConsent(activity) }
            } catch (e: Throwable) {
                // Cancellation propagates. Any other throw becomes a ConsentError named after its
                // class, so an IllegalStateException gives ump_preparation_IllegalStateException
                // and a blank name gives ump_preparation_error.
                if (e is CancellationException) throw e
                val simpleName = e.javaClass.simpleName
                ConsentError("ump_preparation_" + (if (simpleName.isBlank()) "error" else simpleName))
            }
            // The consent-obtained flag is refreshed whatever the outcome.
            val obtained = withContext(Dispatchers.Main.immediate) { host.isConsentObtained(activity) }
            flagState.value = obtained
            when (outcome) {
                ConsentDenied -> {
                    consentResult.value = AdsNotAllowed
                    AdsNotAllowed
                }
                is ConsentError -> {
                    val failed = PreparationFailed(outcome.reason)
                    consentResult.value = failed
                    failed
                }
                ConsentObtained -> {
                    consentResult.value = InitializingAds
                    // A null initializer maps to AdsUnavailable.
                    val initResult = consent?.initialize() as InitState?
                    val ready = when (initResult) {
                        InitDone -> AdsReady
                        InitDisabled -> AdsNotAllowed
                        is InitFailed -> PreparationFailed(initResult.reason)
                        InitStarted -> InitializingAds
                        InitIdle, null -> AdsUnavailable
                    }
                    consentResult.value = ready
                    ready
                }
            }
        } catch (e: Throwable) {
            // On any throw, including cancellation, the task is cleared only if it is still the
            // published one. On cancellation joiners get the readiness reached so far; otherwise
            // the task is failed so joiners get the same exception.
            synchronized(LOCK) {
                if (pendingInit === task) {
                    pendingInit = null
                }
            }
            if (e is CancellationException) task.complete(consentResult.value) else task.completeExceptionally(e)
            throw e
        }
        // Cleared before completing, so a caller arriving after completion starts a new
        // preparation instead of joining this one.
        synchronized(LOCK) {
            if (pendingInit === task) {
                pendingInit = null
            }
        }
        task.complete(readiness)
        return readiness
    }

    /**
     * Shows the consent form again when it is available and then refreshes
     * the consent and mobile ads state.
     */
    suspend fun checkConsentStatus(activity: Activity): AdsReadiness {
        val init = waitForInit() ?: return NotInitialized
        if (init is ErrorResult) {
            return BootstrapFailed(init.message)
        }
        if (!config.value.waterfall.providerOrder.contains(AdProvider.AdMob)) {
            return AdsReady
        }
        val host = synchronized(LOCK) { consentHost } ?: return NotInitialized
        // Turns the form callbacks into a suspension through the listener, which resumes the
        // continuation. Each branch either posts a ListenerErrorTask with its own code to the main
        // handler or shows the loaded form.
        val outcome = suspendCancellableCoroutine<ConsentOutcome> { continuation ->
            val listener = ConsentFormListener(continuation, host, 0.toByte())
            // The platform checks the consent information and the form state itself, and answers
            // through the listener with a form error when it cannot show the privacy options.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
        }
        val obtained =
            UserMessagingPlatform.getConsentInformation(activity.applicationContext).consentStatus == 3
        // Set from the stored consent status once the form flow ends, whatever the outcome.
        flagState.value = obtained
        when (outcome) {
            ConsentDenied -> {
                consentResult.value = AdsNotAllowed
                return AdsNotAllowed
            }
            is ConsentError -> {
                val failed = PreparationFailed(outcome.reason)
                consentResult.value = failed
                return failed
            }
            // Only an obtained consent goes on to mobile ads initialization, mapped as in
            // prepareUmp but without pendingInit coordination.
            ConsentObtained -> Unit
        }
        consentResult.value = InitializingAds
        val initResult = consent?.initialize() as InitState?
        val ready = when (initResult) {
            InitDone -> AdsReady
            InitDisabled -> AdsNotAllowed
            is InitFailed -> PreparationFailed(initResult.reason)
            InitStarted -> InitializingAds
            InitIdle, null -> AdsUnavailable
        }
        consentResult.value = ready
        return ready
    }
}
