/*
 * Suspends on the transform, then emits its result to the collector.
 */
package unnamed

// Emits the transformed value of every element to the collector
internal suspend fun transformAndEmit(collector: FlowCollector, transform: suspend (Any?) -> Any?, value: Any?) {
   collector.emit(transform(value))
}
