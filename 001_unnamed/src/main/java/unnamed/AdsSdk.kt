/*
 * The ads pipeline behind AdManager2: the placement catalog built from the stored ad unit ids,
 * the bootstrap state, loads of full-screen ads through the Google Mobile Ads SDK (one loaded ad
 * kept per placement until shown or invalidated), and the shows of interstitial, app-open and
 * rewarded ads, after consent was gathered once per process. Banner and native placements have no
 * full-screen ad and answer no fill.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdError as GmsAdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAdStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** One catalog placement: its format and ad unit id. */
class CatalogEntry(@JvmField val format: AdFormat, @JvmField val adUnitId: String)

class AdCatalog(@JvmField val entries: Map<String, CatalogEntry>)

/** Lists a placement only when it has an ad unit id, so a catalog without any id stays empty. */
fun MutableMap<String, CatalogEntry>.placeForcedPlacements(placementId: String, format: AdFormat, adUnitId: String?) {
    if (!adUnitId.isNullOrBlank()) {
        put(placementId, CatalogEntry(format, adUnitId))
    }
}

/** How many extra load attempts a transient failure gets. */
class RetryConfig(@JvmField val attempts: Int)

class AdsConfig(@JvmField val catalog: AdCatalog, @JvmField val retry: RetryConfig)

data class PlacementId(@JvmField val value: String)

data class AdsUserId(@JvmField val value: String)

/** Holds a callback handed to the pipeline. */
class CallbackRef<F>(@JvmField val fn: F)

/** Time budget of one load; onProgress hears (attempt, state) changes. */
class LoadPolicy(
    @JvmField val attempt: Int,
    @JvmField val timeoutMs: Long,
    @JvmField val retryDelayMs: Long,
    @JvmField val onProgress: (Any?, Any?) -> Unit
)

sealed class LoadResult

class LoadSuccess(@JvmField val ad: Any) : LoadResult()

class LoadFailure(@JvmField val error: ProviderError) : LoadResult()

/** Where the bootstrap stands. */
sealed class BootstrapState

object BootstrapIdle : BootstrapState()

object BootstrapLoading : BootstrapState()

class BootstrapReady(@JvmField val host: String) : BootstrapState()

class BootstrapRejected(@JvmField val reason: String) : BootstrapState()

/** The host app the ads run in, and the in-house ad server endpoint when one is configured. */
class HostFacts(@JvmField val host: String, @JvmField val endpoint: String?)

/**
 * Reads the host's package name and the in-house ad server endpoint (system property
 * "ads.endpoint", pointing at this machine). A package name that is blank is rejected.
 */
fun readHostFacts(application: Application): HostFacts {
    val host = application.packageName
    require(!host.isNullOrBlank()) { "bootstrap_host_invalid" }
    val endpoint = System.getProperty("ads.endpoint")?.takeIf { it.isNotBlank() }
    return HostFacts(host, endpoint)
}

/** Installs the process-wide parts the ads need: the Mobile Ads SDK and the resumed-activity tracker. */
object AdsRuntime {
    @JvmStatic
    fun install(application: Application) {
        MobileAds.initialize(application) { }
        ActivityTracker.install(application)
    }
}

/** Client of the in-house ad server: endpoint, transport and retry budget. */
class RemoteClient(
    @JvmField val context: Context,
    @JvmField val endpoint: String,
    @JvmField val transport: HttpTransport,
    @JvmField val retry: RetryConfig
)

/** The same transport used without retry delays. */
class DelayClient(@JvmField val transport: HttpTransport)

/** Local store of the bootstrap answers, kept as JSON under one schema version. */
class LocalStore(
    @JvmField val context: Context,
    @JvmField val codec: JsonCodec,
    @JvmField val version: Int,
    @JvmField val encrypted: Boolean
)

object JsonCodec

/** One section of the remote bootstrap (0 behaviour, 1 device, 2 main, 3 permissions, 4 geo). */
class RemoteSection(
    @JvmField val client: RemoteClient,
    @JvmField val transport: HttpTransport,
    @JvmField val store: LocalStore,
    @JvmField val section: Int
)

class RemoteSources(
    @JvmField val device: RemoteSection,
    @JvmField val permissions: RemoteSection,
    @JvmField val main: RemoteSection,
    @JvmField val behaviour: RemoteSection,
    @JvmField val geo: RemoteSection
)

/** Caches the host facts of the last bootstraps, at most [capacity]. */
class FactsCache(@JvmField val capacity: Int) {
    private val facts = ArrayDeque<HostFacts>()

    @Synchronized
    fun put(value: HostFacts) {
        facts.addLast(value)
        while (facts.size > capacity) facts.removeFirst()
    }

    @Synchronized
    fun latest(): HostFacts? = facts.lastOrNull()
}

class ConfigRequest(@JvmField val config: AdsConfig, @JvmField val timeoutSeconds: Int)

class BackoffPolicy(@JvmField val maxSeconds: Int)

class BootstrapRepository(
    @JvmField val application: Application,
    @JvmField val config: AdsConfig,
    @JvmField val request: ConfigRequest,
    @JvmField val backoff: BackoffPolicy,
    @JvmField val cache: FactsCache
) {
    /** The local catalog is the source the pipeline always has. */
    @JvmField
    val remoteSources: AdCatalog = config.catalog
}

class BootstrapPlanner(
    @JvmField val repository: BootstrapRepository,
    @JvmField val facts: HostFacts,
    @JvmField val config: AdsConfig,
    @JvmField val stage: Int
)

class AdsPipeline(
    @JvmField val sources: List<Any>,
    @JvmField val defaults: AdsDefaults,
    @JvmField val planner: BootstrapPlanner
)

/** Load budget used when a caller gives none. */
class AdsDefaults(@JvmField val loadTimeoutMs: Long)

/** An ad event: placement, status, whether an ad was shown, an optional detail and the time. */
class TrackedAdEvent(
    @JvmField val sessionId: String,
    @JvmField val placement: String,
    @JvmField val status: String,
    @JvmField val shown: Boolean,
    @JvmField val detail: String?,
    @JvmField val timeMs: Long
)

/** Records ad events of the current app session, keeping the latest ones. */
class ImpressionTracker {
    class Session(@JvmField val id: String) {
        fun buildEvent(placement: String, status: String, shown: Boolean, detail: String?, timeMs: Long) =
            TrackedAdEvent(id, placement, status, shown, detail, timeMs)
    }

    private val current = Session(java.util.UUID.randomUUID().toString())

    @JvmField
    val events = ArrayList<TrackedAdEvent>()

    @JvmField
    val sink: (TrackedAdEvent) -> Unit = { event ->
        synchronized(this) {
            events.add(event)
            if (events.size > 100) events.removeAt(0)
        }
    }

    fun session(): Session? = current
}

/** Premium users get no ads; this build sells nothing, so it stays false unless set. */
object Entitlements {
    class Flag {
        @JvmField
        val flow = MutableStateFlow(false)
    }

    @JvmField
    val premium = Flag()
}

/** Retries a transient load failure once per placement and process start. */
object RetryGate {
    private val retried = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun shouldRetry(placement: String): Boolean = retried.add(placement)
}

object AdsSdk {
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var config: AdsConfig? = null

    @JvmField
    var remoteClient: RemoteClient? = null

    @JvmField
    var delayClient: DelayClient? = null

    @JvmField
    val defaults = AdsDefaults(7000L)

    @JvmField
    var pipeline: AdsPipeline? = null

    @JvmField
    var tracker: ImpressionTracker? = null

    @JvmField
    val state = MutableStateFlow<BootstrapState>(BootstrapIdle)

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var context: Context? = null

    // How consent was settled on the first ad request of the process; null until then.
    private var consent: ConsentOutcome? = null

    /**
     * Gathers consent (the consent form when one is required) before the first ad of the process
     * is requested; answers whether ads may be requested. A consent error leaves it unsettled, so
     * the next request asks again, and answers what the consent kept from before allows.
     */
    suspend fun ensureConsent(activity: Activity): Boolean {
        val settled = synchronized(lock) { consent }
        val outcome = settled ?: withContext(Dispatchers.Main) { ConsentManager.prepare(activity) }
        if (outcome !is ConsentError) {
            synchronized(lock) { consent = outcome }
        }
        return if (outcome is ConsentError) UserMessagingPlatform.getConsentInformation(activity).canRequestAds() else outcome != ConsentDenied
    }

    // One loaded, not yet shown ad per placement.
    private val loaded = HashMap<PlacementId, FullScreenAdStandIn>()

    /** Remembers the facts and the application and marks the pipeline ready for loads. */
    suspend fun bootstrap(
        config: AdsConfig,
        application: Application,
        repository: BootstrapRepository,
        cache: FactsCache,
        facts: HostFacts,
        tracker: ImpressionTracker
    ) {
        cache.put(facts)
        synchronized(lock) { context = application.applicationContext }
        state.value = BootstrapReady(facts.host)
    }

    /** Drops the loaded ad of a placement so the next load fetches a fresh one. */
    fun invalidate(placementId: PlacementId) {
        synchronized(lock) { loaded.remove(placementId) }
    }

    /**
     * Loads the placement's full-screen ad within the policy's time budget, or returns the one
     * already loaded. Unknown placements and banner or native formats answer no fill.
     */
    suspend fun load(placementId: PlacementId, policy: LoadPolicy): LoadResult {
        val entry = config?.catalog?.entries?.get(placementId.value)
            ?: return LoadFailure(NoFillError("placement_missing"))
        val ctx = synchronized(lock) { loaded[placementId]?.let { return LoadSuccess(it) }; context }
            ?: return LoadFailure(NetworkError("bootstrap_not_ready"))
        if (entry.format == AdFormat.Banner || entry.format == AdFormat.Native) {
            return LoadFailure(NoFillError("no_full_screen_ad"))
        }
        val timeout = if (policy.timeoutMs > 0) policy.timeoutMs else defaults.loadTimeoutMs
        val result = withTimeoutOrNull(timeout) {
            withContext(Dispatchers.Main) { loadOnce(ctx, entry) }
        } ?: LoadFailure(TimeoutError("load_timeout"))
        if (result is LoadSuccess) {
            synchronized(lock) { loaded[placementId] = result.ad as FullScreenAdStandIn }
        }
        return result
    }

    private suspend fun loadOnce(ctx: Context, entry: CatalogEntry): LoadResult =
        suspendCancellableCoroutine { cont ->
            fun failed(error: LoadAdError) {
                // Code 3 is the SDK's no-fill, 2 its network error.
                val e: ProviderError = when (error.code) {
                    3 -> NoFillError(error.message)
                    2 -> NetworkError(error.message)
                    else -> NoFillError("load_error_" + error.code)
                }
                if (cont.isActive) cont.resume(LoadFailure(e))
            }
            val request = AdRequest.Builder().build()
            if (entry.format == AdFormat.Rewarded) {
                RewardedAd.load(ctx, entry.adUnitId, request, object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        if (cont.isActive) cont.resume(LoadSuccess(ad))
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) = failed(error)
                })
            } else if (entry.format == AdFormat.AppOpen) {
                AppOpenAd.load(ctx, entry.adUnitId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        if (cont.isActive) cont.resume(LoadSuccess(ad))
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) = failed(error)
                })
            } else {
                InterstitialAd.load(ctx, entry.adUnitId, request, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        if (cont.isActive) cont.resume(LoadSuccess(ad))
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) = failed(error)
                })
            }
        }

    /**
     * Shows the placement's full-screen ad on the activity and suspends until it is dismissed;
     * answers whether it was shown. onReward runs when a rewarded ad pays out.
     */
    suspend fun showFullScreen(
        placementId: PlacementId,
        activity: Activity,
        onReward: (() -> Unit)? = null,
        userId: AdsUserId? = null
    ): Boolean {
        val ad = synchronized(lock) { loaded.remove(placementId) } ?: return false
        // The reward is credited server-side to this user (the ad network's verification callback).
        if (ad is RewardedAd && userId != null) {
            ad.setServerSideVerificationOptions(ServerSideVerificationOptions.Builder().setUserId(userId.value).build())
        }
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                var shown = false
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        shown = true
                    }

                    override fun onAdDismissedFullScreenContent() {
                        if (cont.isActive) cont.resume(shown)
                    }

                    override fun onAdFailedToShowFullScreenContent(error: GmsAdError) {
                        if (cont.isActive) cont.resume(false)
                    }
                })
                when (ad) {
                    is RewardedAd -> ad.show(activity) { onReward?.invoke() }
                    is InterstitialAd -> ad.show(activity)
                    is AppOpenAd -> ad.show(activity)
                }
            }
        }
    }

    /** Shows the placement's loaded full-screen ad, if there is one; no placement shows nothing. */
    suspend fun showAd(activity: Activity, placementId: String?): Boolean =
        placementId != null && showFullScreen(PlacementId(placementId), activity)

    /**
     * Loads and shows a rewarded placement for the user; ensureReady runs when the reward is
     * earned, and emit hears once whether it was earned.
     */
    suspend fun showRewarded(
        placementId: PlacementId,
        activity: Activity,
        userId: AdsUserId,
        emit: CallbackRef<(Boolean) -> Unit>,
        ensureReady: CallbackRef<() -> Unit>
    ) {
        var earned = false
        try {
            if (!ensureConsent(activity)) return
            val result = load(placementId, LoadPolicy(0, defaults.loadTimeoutMs, 1L) { _, _ -> })
            if (result is LoadSuccess && !activity.isFinishing) {
                showFullScreen(placementId, activity, {
                    earned = true
                    tracker?.let { t -> t.session()?.let { t.sink(it.buildEvent(placementId.value, "rewarded:" + userId.value, true, null, System.currentTimeMillis())) } }
                    ensureReady.fn()
                }, userId)
            }
        } finally {
            emit.fn(earned)
        }
    }
}
