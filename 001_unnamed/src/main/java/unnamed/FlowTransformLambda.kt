/*
 * Suspends on the transform, then emits its result to the collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the transformed value of every element to the collector
internal suspend fun transformAndEmit(collector: FlowCollector<Any?>, transform: suspend (Any?) -> Any?, value: Any?) {
   collector.emit(transform(value))
}
