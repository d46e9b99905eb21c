/*
 * Packs one of four deferred jobs into a single class; the constructor sets kind, and invoke runs
 * the job for that kind. Kind 0 passes the request fields to RequestExecutor.execute, and kind 1
 * passes the network and capabilities to the ld2 checker. Kind 2 waits once and then fires a
 * one-shot script timer trigger, while kind 3 fires a repeating one. The fields hold different
 * types for each kind, so invoke casts them to match the constructor that filled them.
 */
package unnamed

import ads_mobile_sdk.j21
import ads_mobile_sdk.ld2
import ads_mobile_sdk.od
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.ConcurrentHashMap

class TimerTriggerTask {
    val kind: Int
    val timerId: Any?
    val payload: Any?
    val delayMillis: Long
    /**
     * The contents of these slots depend on kind; for example, payload is the count for kind 0,
     * the network for 1, the runtime for 2 and null for 3.
     */
    val extra: Any?

    constructor(requestId: String, count: Int?, config: RequestConfig, delayMillis: Long) {
        kind = 0
        timerId = requestId
        payload = count
        extra = config
        this.delayMillis = delayMillis
    }

    constructor(checker: ld2, delayMillis: Long, network: Network, capabilities: NetworkCapabilities) {
        kind = 1
        timerId = checker
        this.delayMillis = delayMillis
        payload = network
        extra = capabilities
    }

    constructor(delayMillis: Long, runtime: JsRuntime, trigger: String, owner: od) {
        kind = 2
        this.delayMillis = delayMillis
        payload = runtime
        timerId = trigger
        extra = owner
    }

    constructor(delayMillis: Long, runtime: JsRuntime, trigger: String) {
        kind = 3
        this.delayMillis = delayMillis
        extra = runtime
        timerId = trigger
        payload = null
    }

    suspend operator fun invoke(scope: CoroutineScope2): Any? {
        when (kind) {
            0 -> return RequestExecutor.execute(
                timerId as String,
                payload as Int?,
                extra as RequestConfig,
                delayMillis,
                null
            )
            1 -> {
                (timerId as ld2).a(delayMillis, payload as Network, extra as NetworkCapabilities, false)
                return Unit
            }
            2 -> {
                // One-shot timer: fire once, then drop the registration.
                @Suppress("UNCHECKED_CAST")
                val timers = (extra as od).b as ConcurrentHashMap<String, Any?>
                val trigger = timerId as String
                TimerHelper.delay(delayMillis)
                try {
                    // A failing script is logged rather than thrown, and the finally block removes
                    // the registration from the owner's map in every case.
                    try {
                        (payload as JsRuntime).evaluate("globalThis.__handleTimerTrigger('" + trigger + "', false);")
                    } catch (e: Throwable) {
                        j21.c("Failed to execute setTimeout trigger: " + e.message, null)
                    }
                } finally {
                    timers.remove(trigger)
                }
                return Unit
            }
            else -> {
                // Repeating timer: fire until the scope is no longer active or a trigger fails.
                if (!ScopeChecks.isActive(scope)) return Unit
                // The first trigger also waits a full delay; for example, 1000 ms fires at about 1
                // s, 2 s and 3 s while the scope stays active.
                TimerHelper.delay(delayMillis)
                while (true) {
                    try {
                        (extra as JsRuntime).evaluate("globalThis.__handleTimerTrigger('" + (timerId as String) + "', true);")
                    } catch (e: Throwable) {
                        j21.c("Failed to execute setInterval trigger. Stopping loop: " + e.message, null)
                        return Unit
                    }
                    if (!ScopeChecks.isActive(scope)) return Unit
                    TimerHelper.delay(delayMillis)
                }
            }
        }
    }
}
