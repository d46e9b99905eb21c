/*
 * Coordinates ad loading and showing through one shared object. initialize reads stored ad unit
 * ids and builds a placement catalog. Once per process, under AdsSdk.lock, it wires the SDK
 * pipeline and starts its bootstrap. loadAd runs one attempt at a time, tracked in pendingRequest,
 * pendingJob, activeSource and hasAd, and the attempt's completion callback clears them. preload
 * and loadWithRetry fill the connect-click interstitial in the background. requestAd and
 * awaitLoaded show rewarded ads. refreshAd and updateNetwork keep the loader's current native ad
 * and a versioned network snapshot in step.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.evdetec.free.ui.activities.NewSchoolActivity
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Elapsed realtime is monotonic, so timestamps taken here do not jump when the wall clock changes;
 * refreshAd stamps new pending requests with it.
 */
private val clock: () -> Long = { SystemClock.elapsedRealtime() }

object AdManager2 {

    /**
     * Set only when the launched job is still active after its undispatched start; cleared
     * together with pendingRequest when the attempt completes.
     */
    @JvmField
    var pendingJob: Job? = null
    /**
     * While non-null, loadAd fails new callers at once and preload does nothing.
     */
    @JvmField
    var pendingRequest: AdAttempt? = null
    @JvmField
    var initialized = false
    private val placements = listOf(
        "banner", "interstitial", "interstitialOA",
        "nativeOA", "appOpen", "reward"
    )

    /**
     * Non-null only when a policy was resolved for the current attempt; hasAd mirrors that.
     */
    @JvmField
    var activeOwner: Delayer? = null
    @JvmField
    var hasAd = false

    /**
     * True while an attempt's ad is on screen; NewSchoolActivity.onStop reads it with activeOwner.
     */
    @JvmField
    var showing = false
    /**
     * Fed into the network snapshot, so a new placement alone counts as a change.
     */
    private var lastPlacement: String? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the others; Main.immediate skips
     * redispatch when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Holds at most one background job per placement; preload consults it to avoid starting
     * duplicates.
     */
    private val adJobs =
        JobRegistry(scope)
    /**
     * Read and written under synchronized(loader) in refreshAd.
     */
    val loader = NativeLoader()
    /**
     * Guarded by synchronizing on the instance itself in updateNetwork.
     */
    private val networkState = NetworkState()

    // One lock per placement so loads of the same placement never overlap.
    private val placementLocks = LinkedHashMap<String, Mutex>()

    /**
     * Starts an ad attempt for [placement]; [callback] receives [AdOutcome.Failed]
     * right away when the activity is gone, another attempt is running or ads are disabled.
     */
    @JvmStatic
    fun loadAd(
        activity: Activity,
        placement: String,
        maxWaitTimeMs: Long,
        allowInterstitial: Boolean,
        allowNative: Boolean,
        timeoutConfig: Gate?,
        hostSignal: CancelAction?,
        callback: (AdOutcome) -> Unit,
    ) {
        // A non-LifecycleOwner activity has no lifecycleScope to run the attempt in, so it fails
        // at once.
        val lifecycle = activity as? LifecycleOwner
        val fail = AdOutcome.Failed
        if (lifecycle == null) {
            callback(fail)
            return
        }
        // Each early return calls the callback synchronously and before any shared state is
        // touched, so a failed call leaves no pending attempt behind.
        if (activity.isFinishing || activity.isDestroyed || lifecycle.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            callback(fail)
            return
        }
        if (pendingRequest != null) {
            callback(fail)
            return
        }
        if (Entitlements.premium.flow.value) {
            callback(fail)
            return
        }

        // The warm source is used only when native ads are allowed and the activity is a
        // NewSchoolActivity; otherwise source, policy and startupLoadTimeoutMs are all null.
        val source = if (allowNative)
            (activity as? NewSchoolActivity)?.getSessionHelper() else null
        // A connection ad needs both one of the two connection placements and a native slot on the
        // connection UI. Example: "vpn_connection_native" with no slot gives false.
        val isConnectionAd = (placement == "vpn_connection_interstitial" ||
            placement == "vpn_connection_native") &&
            (activity as? NewSchoolActivity)?.connectionUi?.nativeSlot != null
        val policy = if (isConnectionAd) {
            source?.policyFor(true)
        } else {
            source?.policyFor(false)
        }
        val startupLoadTimeoutMs = source?.loadTimeoutMs
        // lateinit lets the completion lambda compare against its own attempt. The identity check
        // stops a late finish from an older attempt from clearing a newer attempt's state.
        lateinit var attempt: AdAttempt
        attempt = AdAttempt { outcome ->
            if (pendingRequest === attempt) {
                pendingRequest = null
                pendingJob = null
                activeOwner = null
                hasAd = false
            }
            callback(outcome)
        }
        // Set before launching, because an attempt that finishes during the undispatched start
        // must find itself here in order to clear the fields.
        pendingRequest = attempt
        activeOwner = if (policy != null) source else null
        hasAd = policy != null

        // UNDISPATCHED runs execute on this thread up to its first suspension. Tying the attempt
        // to lifecycleScope cancels it when the activity is destroyed.
        val job = AppServices.scope(lifecycle).launch(start = CoroutineStart.UNDISPATCHED) {
            attempt.execute(
                activity,
                placement,
                maxWaitTimeMs,
                allowInterstitial,
                policy,
                source,
                startupLoadTimeoutMs,
                timeoutConfig,
                hostSignal,
                isConnectionAd,
                lifecycle,
            )
        }
        // The attempt may already have finished during the undispatched start.
        if (pendingRequest === attempt && job.isActive) {
            pendingJob = job
        }
    }

    /**
     * Returns true once setup has happened, even if the bootstrap was rejected. Returns false,
     * without setting initialized, when the catalog comes out empty, so later calls try again.
     */
    @JvmStatic
    fun initialize(application: Application): Boolean {
        if (initialized) return true

        // Placements with no stored id map to an empty string, not null.
        val ids = placements.associateWith { key ->
            ConfigStore.prefs.getString(key, "") ?: ""
        }.toMutableMap()
        // Without a stored interstitial id, fall back to a single valid id from the stored set.
        if (ids["interstitial"].isNullOrBlank()) {
            val rawIds: Set<String> = ConfigStore.mmkv()?.decodeStringSet("Q6kN3v9L", null) ?: HashSet()
            // singleOrNull yields null for zero or several distinct matches, which stores "".
            // Example: two different well-formed ids give "", and one well-formed id plus junk
            // gives that id.
            val migrated = rawIds.filter { id ->
                Pattern.compile("ca-app-pub-[0-9]{16}/[0-9]{10}").matcher(id).matches()
            }.distinct().singleOrNull()
            ids["interstitial"] = migrated ?: ""
        }

        // Removing the blank entry makes the lookup null, so the startup interstitial falls back
        // through ?: to the plain interstitial id. Other blank ids stay "".
        if (ids["interstitialOA"].isNullOrBlank()) {
            ids.remove("interstitialOA")
        }

        // Gifts missing a number or an ad unit id are dropped; with duplicate numbers, toMap keeps
        // the last id.
        val gifts = giftRewards().mapNotNull { gift ->
            val number = gift.number
            val adUnitId = gift.adUnitId
            if (number != null && adUnitId != null) number to adUnitId else null
        }.toMap()

        val catalog = buildMap<String, CatalogEntry> {
            placeForcedPlacements("vpn_connected_banner", AdFormat.Banner, ids["banner"])
            placeForcedPlacements("vpn_startup_interstitial", AdFormat.Interstitial, ids["interstitialOA"] ?: ids["interstitial"])
            placeForcedPlacements("vpn_connection_interstitial", AdFormat.Interstitial, ids["interstitial"])
            placeForcedPlacements("vpn_connect_click_interstitial", AdFormat.Interstitial, ids["interstitial"])
            placeForcedPlacements("vpn_startup_native", AdFormat.Native, ids["nativeOA"])
            placeForcedPlacements("vpn_connection_native", AdFormat.Native, ids["nativeOA"])
            placeForcedPlacements("vpn_warm_app_open", AdFormat.AppOpen, ids["appOpen"])
            placeForcedPlacements("vpn_extension_rewarded", AdFormat.Rewarded, ids["reward"])

            for ((gift, id) in gifts) {
                placeForcedPlacements(
                    "vpn_gift_${gift}_rewarded",
                    AdFormat.Rewarded,
                    id
                )
            }
        }
        // Nothing to serve; the caller may retry, as waitForInit does.
        if (catalog.isEmpty()) return false

        val config = AdsConfig(AdCatalog(catalog), RetryConfig(1))
        // The lock plus the null check make the wiring run once per process. config is set in both
        // branches, so a rejected host is not retried either.
        synchronized(AdsSdk.lock) {
            if (AdsSdk.config == null) {
                // runCatching turns any throw from readHostFacts into the rejection branch.
                val result = runCatching { readHostFacts(application) }
                val rejected = result.exceptionOrNull()
                if (rejected == null) {
                    val facts = result.getOrNull() as HostFacts
                    AdsRuntime.install(application)
                    val endpoint = facts.endpoint
                    // Without an endpoint there is no remote client, delay client or extra remote
                    // sources.
                    val policy = if (endpoint != null) {
                        val client = HttpTransport(application)
                        val retryPolicy = RemoteClient(
                            application,
                            endpoint,
                            client,
                            config.retry,
                        )
                        val noDelay = DelayClient(client)
                        val ctx = application.applicationContext
                        val storage = LocalStore(
                            ctx,
                            JsonCodec,
                            13,
                            false
                        )
                        // The five sections share one retry policy, client and store, and differ
                        // only in the final argument.
                        val dev = RemoteSection(
                            retryPolicy,
                            client,
                            storage,
                            1
                        )
                        val perm = RemoteSection(
                            retryPolicy,
                            client,
                            storage,
                            3
                        )
                        val main = RemoteSection(
                            retryPolicy,
                            client,
                            storage,
                            2
                        )
                        val beh = RemoteSection(
                            retryPolicy,
                            client,
                            storage,
                            0
                        )
                        val geo = RemoteSection(
                            retryPolicy,
                            client,
                            storage,
                            4
                        )
                        val remote = RemoteSources(
                            dev,
                            perm,
                            main,
                            beh,
                            geo
                        )
                        Triple(retryPolicy, noDelay, remote)
                    } else null
                    AdsSdk.config = config
                    AdsSdk.remoteClient = policy?.first
                    AdsSdk.delayClient = policy?.second
                    val cache = FactsCache(3)
                    val api = ConfigRequest(config, 12)
                    val backoff = BackoffPolicy(12)
                    val repo = BootstrapRepository(
                        application,
                        config,
                        api,
                        backoff,
                        cache
                    )
                    // The remote sources are absent when the host has no endpoint.
                    val remote = listOfNotNull(policy?.third, repo.remoteSources)
                    val defaults = AdsSdk.defaults
                    val plan = BootstrapPlanner(
                        repo,
                        facts,
                        config,
                        0
                    )
                    AdsSdk.pipeline = AdsPipeline(
                        remote,
                        defaults,
                        plan
                    )
                    val tracker = ImpressionTracker()
                    AdsSdk.tracker = tracker
                    // Published before the bootstrap launches, so observers see loading before any
                    // result.
                    AdsSdk.state.value = BootstrapLoading
                    val store = facts.host
                    StringBuilder("Fetching ads bootstrap for ").append(store)
                    // The bootstrap runs asynchronously; initialize returns without waiting for
                    // it.
                    AdsSdk.scope.launch {
                        AdsSdk.bootstrap(config, application, repo, cache, facts, tracker)
                    }
                } else {
                    AdsSdk.config = config
                    // The exception message is used when present, otherwise a fixed reason.
                    val err = rejected.message ?: "bootstrap_host_invalid"
                    AdsSdk.state.value = BootstrapRejected(err)
                    val e = rejected.message
                    StringBuilder("Ads bootstrap rejected: ").append(e)
                }
            }
        }
        initialized = true
        return true
    }

    /** Ads may be shown once the placement catalog is set up and the user is not premium. */
    @JvmStatic
    fun canShowAds(application: Application): Boolean =
        initialize(application) && !Entitlements.premium.flow.value

    /**
     * Only the three transient errors get their own outcome, and any other LoadError maps to
     * Failed. These are the same three that loadWithRetry retries.
     */
    fun toOutcome(cause: ProviderError): AdOutcome = when (cause) {
        is NoFillError -> AdOutcome.NoFill
        is NetworkError -> AdOutcome.Network
        is TimeoutError -> AdOutcome.Timeout
        else -> AdOutcome.Failed
    }

    fun preload(activity: Activity) {
        val prefs = ConfigStore.prefs
        // Preloading runs only when one of the two stored flags is set.
        if (prefs.mmkv()?.decodeBool("P5kQ2w8M", false) != true &&
            prefs.mmkv()?.decodeBool("B3vL6m9S", false) != true
        ) return
        val guarded = activity.application
        // Calling initialize here can perform the one-time setup; a running loadAd attempt
        // suppresses preloading.
        if (!initialize(guarded) || pendingRequest != null) return
        val nsa = activity as? NewSchoolActivity ?: return
        // Preloading runs only while the connect screen is shown.
        if (!nsa.mainScreenShown) return
        updateNetwork(activity)

        val outcome: suspend () -> Unit = { loadWithRetry("vpn_connect_click_interstitial") }
        val registry = adJobs
        // An active job is reused; a missing or finished one is replaced.
        val cached = registry.jobs["vpn_connect_click_interstitial"]
        if (cached == null || !cached.isActive) {
            lateinit var job: Job
            // LAZY keeps the job from running until it is stored in the map. Otherwise a fast
            // finish could reach the finally block before the put and leave a stale entry.
            job = registry.scope.launch(start = CoroutineStart.LAZY) {
                try {
                    outcome()
                } finally {
                    // The identity check keeps a finishing job from removing a newer job stored
                    // under the same key.
                    if (registry.jobs["vpn_connect_click_interstitial"] === job) {
                        registry.jobs.remove("vpn_connect_click_interstitial")
                    }
                }
            }
            registry.jobs["vpn_connect_click_interstitial"] = job
            job.start()
        }
    }

    /**
     * Returns false for finishing, destroyed or non-LifecycleOwner activities. RESUMED is the
     * highest lifecycle state, so >= means exactly resumed.
     */
    fun isResumed(activity: Activity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        val lifecycle = activity as? LifecycleOwner
        return lifecycle?.lifecycle?.currentState?.let { it >= Lifecycle.State.RESUMED } ?: false
    }

    /**
     * The callback gets false synchronously when setup is missing, the activity is not resumed or
     * the user id is blank. Otherwise AdsSdk.showRewarded reports through emit, and scope is
     * invoked through ensureReady.
     */
    @JvmStatic
    fun requestAd(
        activity: Activity,
        placement: String,
        scope: () -> Unit,
        callback: (Boolean) -> Unit,
    ) {
        if (!this.initialized || !isResumed(activity)) {
            callback(false)
            return
        }
        if (adsUserId().isBlank()) {
            callback(false)
            return
        }
        val placementId = PlacementId(placement)
        val userId = AdsUserId(adsUserId())

        val ensureReady = CallbackRef { scope() }
        val emit = CallbackRef { rewarded: Boolean -> callback(rewarded) }

        AdsSdk.scope.launch {
            AdsSdk.showRewarded(placementId, activity, userId, emit, ensureReady)
        }
    }

    /**
     * The snapshot pairs the active network, possibly null, with lastPlacement. The version
     * increases only when the pair changes. Example: two calls on the same network and placement
     * leave it unchanged, and a new network adds 1.
     */
    fun updateNetwork(activity: Activity) {
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val network = cm?.activeNetwork
        val state = networkState
        val snapshot = network to lastPlacement
        synchronized(state) {
            if (state.current != snapshot) {
                state.current = snapshot
                state.version += 1L
            }
        }
    }

    /**
     * Polls every 100 ms until initialize succeeds, which needs a non-empty catalog; cancelling
     * the caller ends the loop at delay.
     */
    suspend fun waitForInit(activity: Activity) {
        while (!initialize(activity.application)) {
            delay(100.milliseconds)
        }
    }

    // Serialises loads per placement and retries once after a transient failure.
    suspend fun loadWithRetry(placement: String): LoadResult {
        val mutex = placementLocks.getOrPut(placement) { Mutex() }
        return mutex.withLock {
            // Defaults to 7000 ms when the store is unavailable; coerceAtLeast turns a negative
            // stored value into 0.
            val timeoutMs = ConfigStore.mmkv()?.decodeInt("d3sF8jKl", 7000)?.toLong() ?: 7000L
            val policy = LoadPolicy(0, timeoutMs.coerceAtLeast(0L), 1L) { _, _ -> }
            val result = AdsSdk.load(PlacementId(placement), policy)
            val error = (result as? LoadFailure)?.error
            // The retry happens at most once, and only when RetryGate allows it. Cached state is
            // invalidated first, and the second result is returned whatever it is.
            if ((error is NoFillError || error is NetworkError || error is TimeoutError) &&
                RetryGate.shouldRetry(placement)
            ) {
                AdsSdk.invalidate(PlacementId(placement))
                AdsSdk.load(PlacementId(placement), policy)
            } else {
                result
            }
        }
    }

    /**
     * Turns requestAd into a suspend call and yields false after 30 seconds with no answer. The
     * isActive check ignores a callback that arrives after the timeout cancelled the wait.
     */
    suspend fun awaitLoaded(
        activity: Activity,
        placement: String,
    ): Boolean {
        val outcome = withTimeoutOrNull(30000.milliseconds) {
            suspendCancellableCoroutine<Boolean> { cont ->
                requestAd(activity, placement, {}) { shown ->
                    if (cont.isActive) cont.resume(shown)
                }
            }
        }
        return outcome ?: false
    }

    suspend fun refreshAd(activity: Activity, placement: String?) {
        // The session id is captured before waiting so a session change during the wait can be
        // detected.
        val epoch = SessionTracker.currentSession.id
        val slot = (activity as? NewSchoolActivity)?.connectionUi?.nativeSlot

        // Without a slot, refreshed is null at once; a slot that yields no ad within 10 seconds
        // also gives null.
        val refreshed = if (slot == null) null else withTimeoutOrNull(10000L) {
            slot.awaitAd()
        }

        // The VPN session changed while waiting; the result is stale.
        if (epoch != SessionTracker.currentSession.id) {
            return
        }
        val ldr = loader
        synchronized(ldr) {
            val current = ldr.current
            // && binds tighter than ||, so the ad is kept when it matches the current one or when
            // both are null.
            if (current != null && current.sameAs(refreshed) || ldr.current == null && refreshed == null) {
                ldr.current = refreshed
            } else {
                // Iterating a copy allows pending to be rewritten in the loop. Each entry is
                // finished as cancelled and replaced by a request for the refreshed ad, stamped
                // with the current clock.
                for ((key, entry) in ldr.pending.toMap()) {
                    ldr.finish(key, entry, "cancelled", null)
                    ldr.pending[key] = PendingRequest(refreshed, clock())
                }
                ldr.current = refreshed
            }
        }

        // A null placement keeps the previous lastPlacement.
        if (placement != null) {
            lastPlacement = placement
        }
        // Runs after lastPlacement is updated, so a new placement alone bumps the network version.
        updateNetwork(activity)
    }
}
