/*
 * The values AdManager works with: consent and ads readiness, the bootstrap result, the ads session
 * it serves, load requests and their answers, the keys it hands to the orchestrator, and the
 * activity tracker consent preparation needs.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow

/** Consent and ads readiness, as AdManager.consentResult publishes it. */
sealed class AdsReadiness

object NotInitialized : AdsReadiness()

object GatheringConsent : AdsReadiness()

object InitializingAds : AdsReadiness()

object AdsReady : AdsReadiness()

object AdsNotAllowed : AdsReadiness()

object AdsUnavailable : AdsReadiness()

class BootstrapFailed(@JvmField val message: String?) : AdsReadiness()

class PreparationFailed(@JvmField val reason: String) : AdsReadiness()

/** Where the accepted ads config came from. */
enum class InitStatus { Unresolved, Network, Cache, LocalAdMob }

/** Outcome of the ads bootstrap that AdManager.initState completes with. */
sealed class InitResult

object InitReady : InitResult()

class ErrorResult(@JvmField val message: String?) : InitResult()

/** Receives the session's ads events (config accepted or refused). */
fun interface AdEvents {
    fun emit(event: Any)
}

class NativeDefaults(@JvmField val nativeOption: String?)

/** The ads session AdManager serves: its event sink, native defaults and AdMob preparation. */
interface AdSession {
    val events: AdEvents
    val nativeDefaults: NativeDefaults?
    val admobConfig: AdmobProviderConfig?

    /** Runs on the main thread before AdMob loads. */
    fun prepareAdMob()
}

class ConfigErrorEvent(@JvmField val errors: List<String>)

class ConfigAcceptedEvent(@JvmField val revision: String)

data class AdRequestOptionsKey(@JvmField val value: String)

class AdRequestOptions(
    @JvmField val requestKey: AdRequestOptionsKey? = null,
    @JvmField val nativeOption: String? = null
)

/** Options of releasePlacement; none are read yet. */
class ReleaseOptions

/** Time budget of a load with a deadline: attempts, timeout, retry delay and a retry predicate. */
class ViewConfig(
    @JvmField val attempts: Int,
    @JvmField val timeoutMs: Long,
    @JvmField val retryDelayMs: Long,
    @JvmField val shouldRetry: (Any?, Any?) -> Boolean
)

/** A load that ended without an ad: a reason and, when known, its cause. */
class ProviderFailure(@JvmField val reason: String, @JvmField val cause: Any? = null)

class AdLoadResolvedSuccess(@JvmField val loader: AdLoader, @JvmField val fromCache: Boolean)

class BootstrapError(@JvmField val message: String?)

/** Whether a prepareUmp caller leads the preparation or joins the one in progress. */
sealed class PreparationTicket

class JoinPreparation(@JvmField val task: CompletableDeferred<Any?>) : PreparationTicket()

class LeadPreparation(@JvmField val task: CompletableDeferred<Any?>) : PreparationTicket()

/** A ready ad with its key and the orchestrator that published it. */
class AdLoader internal constructor(
    @JvmField val ad: LoadedAd,
    @JvmField val key: PlacementKey,
    internal val orchestrator: AdOrchestrator
) {
    /** Gives the ad back to the orchestrator once used. */
    fun release() = orchestrator.releaseAd(key, ad)
}

/** A callback that may run once; done records that it ran. */
class CallbackOnce(@JvmField val action: Any) {
    @JvmField
    val done = AtomicBoolean(false)
}

/** Preloads a placement's ad in the background. */
class PrivacyPreload(private val placementId: String) {
    suspend operator fun invoke() {
        AdManager.loadAd(placementId)
    }
}

/** A boolean state published from a source flow. */
class StateEmitter(@JvmField val source: StateFlow<Boolean>, @JvmField val fallback: Boolean?) {
    val value: Boolean
        get() = source.value
}

/** Keeps the activity currently resumed, for consent preparation. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var resumed: WeakReference<Activity>? = null
    private var installed = false

    @JvmStatic
    @Synchronized
    fun install(application: Application) {
        if (installed) return
        installed = true
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun resumedActivity(): Activity? = resumed?.get()

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

/* Orchestrator keys carry the seat, request key, load token and native option in their extras. */
fun adKey(
    placementId: String,
    format: AdFormat,
    seatToken: Int?,
    requestKey: AdRequestOptionsKey?,
    loadToken: Long,
    nativeOption: String?
): PlacementKey {
    val extras = LinkedHashMap<String, String>()
    if (seatToken != null) extras["seat"] = seatToken.toString()
    if (requestKey != null) extras["requestKey"] = requestKey.value
    extras["loadToken"] = loadToken.toString()
    if (nativeOption != null) extras["nativeOption"] = nativeOption
    return PlacementKey(placementId, format, extras = extras)
}

val PlacementKey.requestKey: AdRequestOptionsKey?
    get() = extras["requestKey"]?.let { AdRequestOptionsKey(it) }

/** The same slot for another request key, load token and native option. */
fun PlacementKey.withRequest(requestKey: AdRequestOptionsKey?, loadToken: Long, nativeOption: String?): PlacementKey =
    adKey(placementId, format, extras["seat"]?.toInt(), requestKey, loadToken, nativeOption)

/** Turns the end of a consent or privacy form into a ConsentOutcome for the waiting coroutine. */
class ConsentFormListener(
    private val continuation: kotlinx.coroutines.CancellableContinuation<ConsentOutcome>,
    private val host: ConsentHost,
    @Suppress("unused") private val kind: Byte
) : com.google.android.ump.ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: com.google.android.ump.FormError?) {
        if (!continuation.isActive) return
        val outcome = when {
            formError != null -> ConsentError("ump_form_" + formError.errorCode)
            else -> ConsentObtained
        }
        continuation.resume(outcome) { }
    }
}

/** A loaded ad that can take over the screen; show answers whether it was shown. */
interface FullScreenShow {
    fun show(activity: Activity): Boolean
}

/** Shows the ad when it is a full-screen one; otherwise, or when showing fails, answers a show failure. */
fun AdLoader.show(activity: Activity): AdResult {
    val shown = (ad as? FullScreenShow)?.show(activity) == true
    return if (shown) AdSuccess(ad, false) else AdFailure(ShowFailureError("provider_show_failure"))
}
