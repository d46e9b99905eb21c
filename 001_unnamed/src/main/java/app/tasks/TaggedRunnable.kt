/*
 * Carries one job as a tag plus two untyped slots, target and argument. run() casts both slots to
 * the types its tag's branch expects and then does one small piece of work. That work is uploading
 * reports, completing futures and task sources, showing promotions, recording Crashlytics metadata
 * and non-fatal errors, applying view state, or handing providers to lazy containers. The general
 * constructor takes the tag explicitly, while the others fix it at 3, 11, 4 or 18 and place their
 * arguments in the slots those branches read. Several branches lock on the object they were given
 * (a markable reference, an optional provider, a lazy set), holding the lock only while reading or
 * writing its fields.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.evdetec.free.ui.activities.NewSchoolActivity
import app.secretvpn.crosspromotion.api.responses.BaseResponse
import app.secretvpn.crosspromotion.api.responses.CrossPromotionResponse
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.selvirio.vpn.R
import common.SerialExecutor
import common.StatusBinder
import components.LazySet
import components.OptionalProvider
import crashdata.EventMetadata
import crashdata.StringSanitizer
import crashlytics.CrashlyticsController
import crashlytics.CrashlyticsCore
import dispatch.ActivityDispatcher
import dispatch.DispatcherObserver
import fonts.TypefaceCallback
import futures.FutureCompleter
import inject.Provider
import messaging.IntentHandler
import messaging.ResultSupplier
import network.NetworkResult
import prefs.AppPreferences
import promotion.PromotionHost
import runners.SwitchRunnable
import runtime.TransportContext
import runtime.TransportRuntime
import transition.OperationController
import transition.ViewOperation
import transport.Priority
import upload.ReportUploader
import viewstate.ViewStates
import workers.BackgroundWorker
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Slot types are not checked at construction. A tag paired with the wrong objects fails with
 * ClassCastException only when run() executes.
 */
class TaggedRunnable : Runnable {
    @JvmField val tag: Int
    @JvmField val target: Any?
    @JvmField val argument: Any?

    constructor(target: Any?, tag: Int, argument: Any?) : super() {
        this.tag = tag
        this.target = target
        this.argument = argument
    }

    constructor(host: PromotionHost?, result: NetworkResult<*>?, response: BaseResponse?) {
        this.tag = 3
        this.target = result
        this.argument = response
    }

    constructor(core: CrashlyticsCore?, throwable: Throwable?) {
        this.tag = 11
        this.target = core
        this.argument = throwable
    }

    /**
     * The runnable goes into argument and the latch into target, matching the casts in branch 4.
     */
    constructor(runnable: Runnable?, latch: CountDownLatch?) {
        this.tag = 4
        this.argument = runnable
        this.target = latch
    }

    constructor(operations: ArrayList<*>?, operation: ViewOperation?, controller: OperationController?) {
        this.tag = 18
        this.target = operations
        this.argument = operation
    }

    /**
     * Each branch reads only target and argument; any tag without its own case, including values
     * above 21, runs the LazySet branch.
     */
    override fun run() {
        when(tag) {
            17 -> {
                val uploader = target as ReportUploader
                val latch = argument as CountDownLatch
                // Upload errors are ignored; the latch is always released.
                try {
                    val transport = uploader.transport
                    val priority = Priority.HIGHEST
                    // The context handed to the uploader carries HIGHEST priority, whatever
                    // priority the stored transport context held.
                    val context = (transport.value as TransportContext).withPriority(priority)
                    TransportRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                }
                latch.countDown()
            }
            0 -> {
                val config = target as ThreadConfig
                val runnable = argument as Runnable
                // The priority and StrictMode policy apply to whichever thread runs this, are set
                // before the wrapped runnable starts, and are not restored afterwards. A null
                // policy leaves the current one in place.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            1 -> {
                val callable = target as Callable<*>
                val future = (argument as FutureCompleter).future as ScheduledTaskFuture
                // Only Exception is caught, so the future gets the callable's value or its
                // exception, while an Error escapes without completing it.
                try {
                    val value = callable.call()
                    future.set(value)
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            2 -> {
                val host = target as PromotionHost
                val result = argument as NetworkResult<*>
                val container = host.container as ViewGroup
                val context = host.context as Context
                val body = result.body
                if (body != null) {
                    val response = body as CrossPromotionResponse
                    // A one-time promotion is shown only if its unique id differs from the stored
                    // CROSS_PROMOTION_ID. That id is then saved, so the same promotion is skipped
                    // next time. A promotion that is not one-time is shown on every run, and a
                    // null body shows nothing.
                    if (response.isOneTime() && AppPreferences.getInstance().getCrossPromotionId() != response.getUniqueId()) {
                        com.bumptech.glide.e_2.b(context, container, response)
                        AppPreferences.getInstance().putString("CROSS_PROMOTION_ID", response.getUniqueId())
                    } else if (!response.isOneTime()) {
                        com.bumptech.glide.e_2.b(context, container, response)
                    }
                }
            }
            3 -> {
                val result = target as NetworkResult<*>
                val response = argument as BaseResponse
                result.response.code()
                response.getMessage()
            }
            4 -> {
                IronSourceThreadManager.b(argument as Runnable, target as CountDownLatch)
            }
            5 -> {
                v_2.b(target as v_2, argument as String)
            }
            6 -> {
                v_2.r_2.a(target as v_2.r_2, argument as String)
            }
            7 -> {
                val activity = target as ComponentActivity
                val dispatcher = argument as ActivityDispatcher
                activity.a_5.a(DispatcherObserver(dispatcher, activity))
            }
            8 -> {
                val service = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                service.jobFinished(parameters, false)
            }
            9 -> {
                val controller = target as CrashlyticsController
                val sessionId = argument as String
                // Closes the given session, passing FALSE as the second argument.
                controller.closeSession(sessionId, java.lang.Boolean.FALSE)
            }
            10 -> {
                val core = target as CrashlyticsCore
                val value = argument as String?
                val metadata = core.controller.metadata
                // Truncation to 1024 characters happens before the comparison. Two values that
                // differ only after character 1024 therefore count as unchanged and schedule
                // nothing.
                val sanitized = StringSanitizer.truncate(1024, value)
                val reference = metadata.value as AtomicMarkableReference<Any?>
                synchronized(reference) {
                    val current = reference.reference as String?
                    // Nothing to do when the sanitized value is unchanged.
                    val unchanged = if (sanitized == null) current == null else sanitized == current
                    if (unchanged) {
                        return
                    }
                    // The mark is set to true together with the value, and the background job is
                    // submitted only after the lock is released; the early return above skips it.
                    reference.set(sanitized, true)
                }
                (metadata.worker as BackgroundWorker).executor.submit(SwitchRunnable(14, metadata))
            }
            11 -> {
                val core = target as CrashlyticsCore
                val throwable = argument as Throwable
                val map = Collections.EMPTY_MAP
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.crashHandler
                // When a crash handler exists and is already handling a crash, the non-fatal
                // throwable is dropped without any log.
                if (handler == null || !handler.handlingCrash.get()) {
                    // Integer division cuts milliseconds to whole seconds, for example 2999
                    // becomes 2.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session only a warning is logged and the throwable is not
                    // persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null as Throwable?)
                    } else {
                        val eventMetadata = EventMetadata(map, timestampSeconds, sessionId)
                        val recorder = controller.eventRecorder
                        val message = "Persisting non-fatal event for session ".plus(sessionId)
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null as Throwable?)
                        }
                        // The event is persisted as type "error" with an empty metadata map and
                        // false as the last flag.
                        recorder.persistEvent(throwable, thread, "error", eventMetadata, false)
                    }
                }
            }
            12 -> {
                val handler = target as IntentHandler
                val intent = argument as Intent
                handler.handleIntent(intent)
            }
            13 -> {
                val messaging = target as FirebaseMessaging
                val source = argument as TaskCompletionSource<Any?>
                // Any Exception from messaging.a() fails the task source instead of escaping
                // run().
                try {
                    source.setResult(messaging.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            14 -> {
                val supplier = target as ResultSupplier
                val source = argument as TaskCompletionSource<Any?>
                // As above, the supplier's value or Exception completes the task source.
                try {
                    source.setResult(supplier.compute())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            15 -> {
                val executor = target as SerialExecutor
                val task = argument as Runnable
                try {
                    // The finally block schedules the next queued task even when this one throws,
                    // so one failure does not stall the serial executor; the exception still
                    // propagates.
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            16 -> {
                val callback = target as TypefaceCallback
                val typeface = argument as Typeface
                callback.onTypefaceReady(typeface)
            }
            18 -> {
                val operations = target as ArrayList<ViewOperation>
                val operation = argument as ViewOperation
                // Removal and the state change happen only if the operation is still in the list.
                // A second run, or an operation already removed elsewhere, changes nothing.
                val contained = operations.contains(operation)
                if (contained) {
                    operations.remove(operation)
                    val view = operation.owner.view
                    val state = operation.finalState
                    ViewStates.applyState(view, state)
                }
            }
            19 -> {
                val nativeAd = target as LevelPlayNativeAd
                val error = argument as IronSourceError
                LevelPlayNativeAd.e(nativeAd, error)
            }
            20 -> {
                val binder = target as StatusBinder
                val activity = argument as NewSchoolActivity
                // Either label may be null and is then skipped. The active label turns green2 and
                // bold, the inactive one red with the default typeface.
                val views = binder.views
                (views.activeLabel)?.apply {
                    setTextColor(activity.getResources().getColor(R.color.green2, null))
                    setTypeface(Typeface.DEFAULT_BOLD)
                }
                val inactiveLabel = views.inactiveLabel
                inactiveLabel?.apply {
                    setTextColor(Color.RED)
                    setTypeface(Typeface.DEFAULT)
                }
            }
            21 -> {
                val optional = target as OptionalProvider
                val provider = argument as Provider
                // A delegate may be provided only once.
                if (optional.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is read and cleared, and the delegate set, inside one lock,
                // so the handler is taken out once; it is invoked after the lock is released.
                val handler = synchronized(optional) {
                    val pending = optional.handler
                    optional.handler = null
                    optional.delegate = provider
                    pending
                }
                handler.handle(provider)
            }
            else -> {
                // While values is null the provider waits in pending. Once values exists, the
                // provider is resolved at once and its value added. Both paths run under the set's
                // lock.
                val set = target as LazySet
                val provider = argument as Provider
                synchronized(set) {
                    if (set.values == null) {
                        set.pending.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }
        }
    }
}
