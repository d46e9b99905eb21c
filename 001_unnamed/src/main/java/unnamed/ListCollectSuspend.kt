/*
 * Walks each record the store lists for flowSource, passing flagged and sharing across all walks
 * one queue seeded with flowSource.
 */
package unnamed

class ListCollectSuspend(
    val flowSource: TreePath,
    val collector: TreeStore,
    val flagged: Boolean
) {
    suspend operator fun invoke(scope: TreeScope) {
        val items = ArrayDeque2()
        items.addLast(flowSource)
        val recordFlow = collector.list(flowSource)
        for (item in recordFlow) {
            FlowHelper.walk(scope, collector, items, item, flagged, false)
        }
    }

    companion object {
        /** Slot state of a state-flow collector that has seen the latest value (see ValueStateFlow). */
        @JvmField
        val none = NoValue.Marker("NONE")

        /** Slot state of a state-flow collector with a new value waiting. */
        @JvmField
        val pending = NoValue.Marker("PENDING")
    }
}
