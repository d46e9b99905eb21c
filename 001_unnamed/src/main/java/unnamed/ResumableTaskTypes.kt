/*
 * The types ResumableTask's bodies work with, under their obfuscated names. They are the
 * continuation-passing forms of flow, channel, data store and settings calls: each call takes the
 * caller's continuation last and returns either its result or COROUTINE_SUSPENDED.
 */
package unnamed

import android.view.View
import com.selvirio.vpn.R
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation

/** A flow collector: emit hands it one value. */
interface j81 {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}

/** A collector passed to a wi2. */
interface m91 : j81

/** A cold flow: collect runs it into a collector. */
interface us3 {
    fun collect(collector: j81, continuation: Continuation<Any?>): Any?
}

/** A flow operator over its source flow a; calling a(collector) runs it. */
interface wi2 {
    val a: us3

    fun a(collector: m91, continuation: Continuation<Any?>): Any?
}

/** Receives the values a wa collector forwards. */
interface ih2 : j81

/** Collector forwarding every value to target (kind 3). */
class wa(@JvmField val target: ih2, @JvmField val kind: Int) : j81 {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? = target.emit(value, continuation)
}

/** Stops a collection into a list once it has what it needs. */
interface wj2

/** Collector adding every value to items (kind 2); stop tells when to end. */
class x81(@JvmField val items: ArrayList<Any>, @JvmField val stop: wj2, @JvmField val kind: Int) : j81 {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        items.add(value as Any)
        return Unit
    }
}

/** Collecting a flow into a collector. */
object an3 {
    @JvmStatic
    fun j(source: us3, collector: j81, continuation: Continuation<Any?>): Any? = source.collect(collector, continuation)
}

/** Owner of a consent request. */
interface o54

/** A request a u00Client runs. */
interface u00

interface u00Client {
    fun e(request: u00, continuation: Continuation<Any?>): Any?
}

/** Holder of the client that runs u00 requests. */
interface q00 {
    val client: u00Client
}

/** The scope a channel flow produces into. */
interface c13

/** A channel flow: c runs its producer in the given scope. */
interface p60 {
    fun c(element: c13, continuation: Continuation<Any?>): Any?
}

/** A flow operator: f collects its upstream into the collector. */
interface s60 {
    fun f(collector: j81, continuation: Continuation<Any?>): Any?
}

/** A channel's sending side. */
interface ii3 {
    fun send(continuation: Continuation<Any?>, value: Any?): Any?
}

/** A failed outcome caught around a send. */
class da3(@JvmField val exception: Throwable)

object ea3 {
    @JvmStatic
    fun a(failure: da3): Throwable = failure.exception
}

/** A send that failed because the channel closed, with the cause. */
class y60(@JvmField val cause: Throwable?)

/** Outcome of a channel send: Unit on success, a y60 on failure. */
class a70(@JvmField val holder: Any?)

/** An item a list handler takes. */
interface an0

interface ItemListHandler {
    fun y(items: List<*>, item: an0, continuation: Continuation<Any?>): Any?
}

/** Holds the handler that takes items into lists; a is set by the component that owns it. */
object s35 {
    lateinit var a: ItemListHandler
}

/** Something carrying one value b. */
interface em0 {
    val b: Any?
}

interface hf2

interface un0 {
    fun d(element: hf2, continuation: Continuation<Any?>): Any?
}

/** A preferences transform. */
interface be1

/** The transform of one edit() call (kind 5). */
class gz(@JvmField val transform: be1, @JvmField val extra: Any?, @JvmField val kind: Int)

/** The update a data store applies (kind 1). */
class vy2(@JvmField val transform: gz, @JvmField val extra: Any?, @JvmField val kind: Int)

/** Preferences after an update. */
interface lj2

interface PreferencesUpdater {
    fun a(update: vy2, continuation: Continuation<Any?>): Any?
}

/** A preferences data store: b is set while an edit() callback runs, c applies updates. */
interface vv1 {
    val b: AtomicReference<Boolean?>
    val c: PreferencesUpdater
}

/** Failures of the preferences data store. */
object se {
    @JvmStatic
    fun n(message: String) {
        throw IllegalStateException(message)
    }
}

/** Session settings fetched from the backend (Firebase sessions' SessionConfigs). */
data class ak3(
    val sessionsEnabled: Boolean?,
    val samplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTime: Long?
)

interface SettingsCache {
    fun c(config: ak3, continuation: Continuation<Any?>): Any?
}

/** Remote session settings: e is the cache the fetched settings go to. */
interface n73 {
    val e: SettingsCache

    companion object {
        /** Default cache duration of fetched settings: 24 hours, in seconds. */
        const val g: Int = 24 * 60 * 60
    }
}

/** The current time. */
object rz3 {
    class Now(@JvmField val c: Long)

    @JvmStatic
    fun a(): Now = Now(System.currentTimeMillis())
}

/** A recomposer: B runs recomposition until it is cancelled. */
interface p43 {
    fun B(continuation: Continuation<Any?>): Any?
}

/** The composition context stored on a view. */
object xf4 {
    @JvmStatic
    fun a(view: View): Any? = view.getTag(R.id.androidx_compose_ui_view_composition_context)
}

/**
 * Resumes a consent information update: with the consent status once the update succeeds, or
 * with a failure named after the form error ("ump_update_" + message).
 */
class ConsentUpdateListener(
    @JvmField val activity: android.app.Activity,
    @JvmField val continuation: Continuation<Any?>,
    @JvmField val owner: o54
) : com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener,
    com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateSuccess() {
        val status = com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity.applicationContext).consentStatus
        continuation.resumeWith(Result.success(status))
    }

    override fun onConsentInfoUpdateFailure(formError: com.google.android.ump.FormError) {
        continuation.resumeWith(Result.failure(IllegalStateException("ump_update_" + formError.message)))
    }
}
