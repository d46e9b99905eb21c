/*
 * Runs one of seventeen two-argument suspend bodies, chosen by a byte variant, as a resumable
 * state machine. create builds a fresh instance for each call, invoke runs it, and invokeSuspend
 * is entered again on every resumption. The started flag records whether the single suspension
 * point has been passed, so a second entry only rethrows a failure and returns a result. primary
 * and secondary carry each body's two inputs, and for several variants primary is the lambda
 * argument given to create. The bodies cover flow emission, channel sends, a guarded preferences
 * edit, remote settings parsing, memory logging and recomposer cleanup.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.view.View
import app.evdetec.free.NetApplication
import com.selvirio.vpn.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.time.Duration.Companion.milliseconds
import org.json.JSONException
import org.json.JSONObject

/** Rethrows the exception carried by a failed result value. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private fun throwOnFailure(result: Any?) {
	// Callers run this before using their inputs, so an exception delivered on resumption leaves
	// invokeSuspend instead of being treated as a value.
	if (result is Result.Failure) throw result.exception
}

/** Suspend lambda whose body is selected by [variant]. */
class ResumableTask : KotlinSuspendLambda, (Any?, Any?) -> Any? {
	/**
	 * Second input, fixed at construction; its type depends on variant and is cast inside each
	 * branch.
	 */
	val secondary: Any?
	val variant: Byte
	/**
	 * First input; mutable because create assigns the lambda argument to it for some variants, and
	 * several bodies clear it once it has been read.
	 */
	var primary: Any?
	var started: Boolean = false

	/**
	 * Used when both inputs are known; the arity 2 passed to super matches invoke's two
	 * parameters.
	 */
	constructor(
		primary: Any?,
		secondary: Any?,
		completion: Continuation<Any?>?,
		variant: Byte,
	) : super(2, completion) {
		this.variant = variant
		this.primary = primary
		this.secondary = secondary
	}

	/**
	 * Used by create for variants that take primary from the lambda argument, which is assigned
	 * right after construction.
	 */
	constructor(
		secondary: Any?,
		completion: Continuation<Any?>?,
		variant: Byte,
	) : super(2, completion) {
		this.variant = variant
		this.secondary = secondary
		this.primary = null
	}

	override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
		// Variants 4, 5, 6, 7, 9, 12, 14 and 15 take value as primary; the rest copy this
		// instance's primary. Any variant outside 0 to 15 builds variant 16, the recomposer body.
		return when (variant.toInt()) {
			0 -> ResumableTask(this.primary, secondary, completion, 0)
			1 -> ResumableTask(this.primary, secondary, completion, 1)
			2 -> ResumableTask(this.primary, secondary as Activity, completion, 2)
			3 -> ResumableTask(this.primary, secondary, completion, 3)
			4 -> ResumableTask(secondary, completion, 4).also { it.primary = value }
			5 -> ResumableTask(secondary, completion, 5).also { it.primary = value }
			6 -> ResumableTask(secondary, completion, 6).also { it.primary = value }
			7 -> ResumableTask(secondary, completion, 7).also { it.primary = value }
			8 -> ResumableTask(this.primary, secondary, completion, 8)
			9 -> ResumableTask(secondary, completion, 9).also { it.primary = value }
			10 -> ResumableTask(this.primary, secondary, completion, 10)
			11 -> ResumableTask(this.primary, secondary, completion, 11)
			12 -> ResumableTask(secondary, completion, 12).also { it.primary = value }
			13 -> ResumableTask(this.primary, secondary, completion, 13)
			14 -> ResumableTask(secondary, completion, 14).also { it.primary = value }
			15 -> ResumableTask(secondary, completion, 15).also { it.primary = value }
			else -> ResumableTask(this.primary, secondary, completion, 16)
		}
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		// A fresh copy per call keeps started and the inputs private to one run, so the same
		// lambda can be invoked again without sharing progress.
		val task = create(ContinuationAdapter.of(p2 as kotlin.coroutines.Continuation<*>) as Continuation<Any?>, p1) as ResumableTask
		if (variant.toInt() == 11) {
			// This body never completes normally, so the call always reports suspension.
			task.invokeSuspend(Result.success(Unit))
			return COROUTINE_SUSPENDED
		}
		return task.invokeSuspend(Result.success(Unit))
	}

	@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
	override fun invokeSuspend(outcome: Result<Any?>): Any? {
		// The raw resumed value: the value itself, or a Result.Failure carrying the exception.
		val result: Any? = outcome.value
		when (variant.toInt()) {
    0, 1 -> {
        // Shared by variants 0 and 1: the first pass calls target.a once, and on resumption only
        // the failure check is left before Unit is returned.
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val target = primary as wi2
            val argument = secondary as m91
            started = true
            if (target.a(argument, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    2 -> {
        // outcome starts as the suspension marker and is replaced only by a different value from
        // q() or by the resumed result.
        var outcome: Any? = COROUTINE_SUSPENDED
        throwOnFailure(result)
        if (started) {
            outcome = result
        } else {
            val owner = primary as o54
            val activity = secondary as Activity
            started = true
            // CancellableContinuation2 is built over this task's intercepted continuation, and the
            // listener below is given it; the consent information update resumes it with the
            // outcome.
            val continuation = CancellableContinuation2(1, intercepted())
            continuation.s()
            val manager = com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity.applicationContext)
            val parameters = com.google.android.ump.ConsentRequestParameters.Builder().build()
            val listener = ConsentUpdateListener(activity, continuation, owner)
            manager.requestConsentInfoUpdate(activity, parameters, listener, listener)
            val value = continuation.q()
            if (value != outcome) outcome = value
        }
        return outcome
    }
    3 -> {
        var outcome: Any? = COROUTINE_SUSPENDED
        throwOnFailure(result)
        if (started) {
            outcome = result
        } else {
            val client = (primary as q00).client
            val request = secondary as u00
            started = true
            // client.e gets this task as its continuation, so a suspended call resumes here with
            // started true and result returned as outcome.
            val value = client.e(request, this)
            if (value != outcome) outcome = value
        }
        return outcome
    }
    4 -> {
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val element = primary as c13
            val handler = secondary as p60
            // primary is cleared before the call so the element is not kept reachable by this
            // task; it was read into element just above, before the clearing, for that reason.
            primary = null
            started = true
            if (handler.c(element, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    5 -> {
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val collector = primary as j81
            val handler = secondary as s60
            primary = null
            started = true
            if (handler.f(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    6 -> {
        var value: Any? = Unit
        // A throw from send or from a failed resumption is caught and kept as a da3 value instead
        // of escaping; the check below converts it.
        val outcome: Any? = if (started) {
            try {
                throwOnFailure(result)
                value
            } catch (e: Throwable) {
                da3(e)
            }
        } else {
            throwOnFailure(result)
            val channel = secondary as ii3
            try {
                primary = null
                started = true
                if (channel.send(this, value) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                value
            } catch (e: Throwable) {
                da3(e)
            }
        }
        if (outcome is da3) {
            val error = ea3.a(outcome)
            value = y60(error)
        }
        // On success a70 wraps Unit; on failure it wraps y60 built from ea3.a of the captured
        // da3.
        return a70(value)
    }
    7 -> {
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val item = primary as an0
            val handler = s35.a
            val items = secondary as List<*>
            started = true
            if (handler.y(items, item, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    8 -> {
        val outcome: Any?
        if (started) {
            throwOnFailure(result)
            outcome = result
        } else {
            throwOnFailure(result)
            val block = primary as (Any?, Any?) -> Any?
            val argument = (secondary as em0).b
            started = true
            // block.invoke receives this task as its continuation; its return, marker or value, is
            // passed straight out.
            outcome = block.invoke(argument, this)
        }
        return outcome
    }
    9 -> {
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val element = primary as hf2
            val handler = secondary as un0
            started = true
            if (handler.d(element, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    10 -> {
        val storage = primary as vv1
        // editing is a flag held on the storage; once set TRUE, every exit path below resets it to
        // FALSE, including thrown failures and the final cast.
        val editing = storage.b
        var outcome: Any?
        if (started) {
            try {
                throwOnFailure(result)
                outcome = result
            } catch (e: Throwable) {
                editing.set(java.lang.Boolean.FALSE)
                throw e
            }
        } else {
            throwOnFailure(result)
            // A nested edit shows up as the flag already being TRUE; se.n is called with the
            // message and the body returns null without reaching storage.c.
            if (editing.get() == java.lang.Boolean.TRUE) {
                se.n("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                return null
            }
            editing.set(java.lang.Boolean.TRUE)
            try {
                val transform = gz(secondary as be1, null, 5)
                started = true
                outcome = storage.c.a(vy2(transform, null, 1), this)
                // While this call is suspended the flag stays TRUE; it is reset on resumption,
                // either after the cast below or in a catch.
                if (outcome == COROUTINE_SUSPENDED) return outcome
            } catch (e: Throwable) {
                editing.set(java.lang.Boolean.FALSE)
                throw e
            }
        }
        val updated: lj2
        try {
            updated = outcome as lj2
        } catch (e: Throwable) {
            editing.set(java.lang.Boolean.FALSE)
            throw e
        }
        editing.set(java.lang.Boolean.FALSE)
        return updated
    }
    11 -> {
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val flow = primary as us3
            val collector = wa(secondary as ih2, 3)
            started = true
            if (flow.collect(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        FipsLogger.e()
        return null
    }
    12 -> {
        val application = secondary as NetApplication
        val scope = primary as kotlinx.coroutines.CoroutineScope
        throwOnFailure(result)
        // Logs memory figures every three seconds while the scope is active.
        while (true) {
            // The loop returns Unit only once CoroutineScopeUtil.p reports the scope inactive,
            // checked once per three-second round.
            if (!CoroutineScopeUtil.p(scope)) {
                return Unit
            }
            Runtime.getRuntime().let { runtime ->
                val maxHeap = runtime.maxMemory() / 1048576L
                val allocated = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
                val freeHeap = maxHeap - allocated
                val info = ActivityManager.MemoryInfo()
                val activityManager = application.activityManager
                activityManager.getMemoryInfo(info)
                // availMem comes from ActivityManager and covers the device, unlike the heap
                // figures above, which describe this process's Java heap.
                val available = info.availMem / 1048576L
                NetApplication.setCrashKey("max_heap", "${maxHeap}MB")
                NetApplication.setCrashKey("allocated_memory", "${allocated}MB")
                NetApplication.setCrashKey("free_memory", "${freeHeap}MB")
                NetApplication.setCrashKey("low_memory", info.lowMemory.toString())
                NetApplication.setCrashKey("available_memory", "${available}MB")
                val toDuration = 3000.milliseconds
                // scope is written back to primary before suspending so the next round can read it
                // again after resumption.
                this.primary = scope
                this.started = true
                if (DelayHelper.u(toDuration.inWholeMilliseconds, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        }
    }
    13 -> {
        if (started) {
            throwOnFailure(result)
            return Unit
        }
        throwOnFailure(result)
        val items = ArrayList<Any>()
        val source = (primary as wi2).a
        val collector = x81(items, secondary as wj2, 2)
        started = true
        // Suspension is reported only when an3.j suspends; the next entry, with started true,
        // returns Unit.
        if (an3.j(source, collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }
    14 -> {
        val settings = secondary as n73
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val json = primary as JSONObject
            Log.d("FirebaseSessions", "Fetched settings: $json")
            var sessionsEnabled: Boolean? = null
            var samplingRate: Double? = null
            var sessionTimeoutSeconds: Int? = null
            var cacheDuration: Int? = null
            // Every key in app_quality is optional and stays null when absent; a JSONException
            // stops parsing but keeps the fields already read.
            if (json.has("app_quality")) {
                val quality = json.get("app_quality") as JSONObject
                try {
                    sessionsEnabled = if (quality.has("sessions_enabled")) quality.get("sessions_enabled") as Boolean else null
                    samplingRate = if (quality.has("sampling_rate")) quality.get("sampling_rate") as Double else null
                    sessionTimeoutSeconds = if (quality.has("session_timeout_seconds")) quality.get("session_timeout_seconds") as Int else null
                    if (quality.has("cache_duration")) {
                        cacheDuration = quality.get("cache_duration") as Int
                    }
                } catch (e: JSONException) {
                    Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                }
            }
            val cache = settings.e
            // Example: for {"app_quality":{"sessions_enabled":true}} sessionsEnabled is true,
            // samplingRate and the timeout stay null, and the duration falls back to n73.g.
            val cacheDurationSeconds = if (cacheDuration != null) cacheDuration.toInt() else n73.g
            val currentTime = rz3.a().c
            val config = ak3(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheDurationSeconds, currentTime)
            started = true
            if (cache.c(config, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    15 -> {
        // value is captured before primary is cleared, so the emitted item is still available for
        // the emit call.
        val value = primary
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val collector = secondary as j81
            primary = null
            started = true
            if (collector.emit(value, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
    else -> {
        val recomposer = primary as p43
        val view = secondary as View
        // On the first entry the failure check runs before the try; on resumption it runs inside
        // the try, so a failure still clears the view tag.
        if (!this.started) {
            throwOnFailure(result)
        }
        try {
            when (this.started) {
                false -> {
                    this.started = true
                    if (recomposer.B(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                true -> throwOnFailure(result)
            }
        } catch (e: Throwable) {
            // The tag is cleared only while xf4.a(view) still returns this recomposer, so a
            // context put there by something else is left in place.
            if (xf4.a(view) == recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
            throw e
        }
        if (xf4.a(view) == recomposer) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
        return Unit
    }
}
	}
}
