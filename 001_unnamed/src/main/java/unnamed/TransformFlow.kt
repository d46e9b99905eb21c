/*
 * Collects in one of three ways, picked by mode: mode 0 runs an action on a wrapped collector and
 * then collects the upstream; mode 1 collects the upstream through a collector built around the
 * action; any other mode collects a nested TransformFlow until its wrapping collector aborts it.
 * The first constructor always picks mode 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException

class TransformFlow : h81 {

    val mode: Byte
    val upstream: Any?
    val action: Any?

    constructor(upstream: h81, action: (Any?, Any?) -> Any?) {
        mode = 1
        this.upstream = upstream
        this.action = action
    }

    constructor(action: Any?, upstream: Any?, mode: Byte) {
        this.mode = mode
        this.action = action
        this.upstream = upstream
    }

    override suspend fun collect(collector: j81) {
        when (mode.toInt()) {
            0 -> {
                // Runs the start action on a safe collector before the upstream is collected.
                val safeCollector = fe3(collector, coroutineContext)
                try {
                    (action as xa).invoke(safeCollector)
                } finally {
                    // Done in finally so the wrapper is released even when the action throws.
                    safeCollector.releaseIntercepted()
                }
                (upstream as h81).collect(collector)
            }

            1 -> {
                (upstream as h81).collect(u81(w53(), collector, action as (Any?, Any?) -> Any?))
            }

            else -> {
                val source = action as TransformFlow
                val whileCollector = x81(upstream as dn0, collector, 0.toByte())
                try {
                    source.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Aborts owned by another collector belong to an outer collection and are
                    // rethrown.
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                    // The collection may have been cancelled before the abort was thrown.
                    cp4.m(coroutineContext)
                }
            }
        }
    }
}
