/*
 * Starts a single walk over the store from source, using a fresh, empty queue and the flags false
 * and true.
 */
package unnamed

class ItemCollectSuspend(
    val collector: TreeStore,
    val source: TreePath
) {
    suspend operator fun invoke(scope: TreeScope) {
        val items = ArrayDeque2()
        FlowHelper.walk(scope, collector, items, source, false, true)
    }
}
