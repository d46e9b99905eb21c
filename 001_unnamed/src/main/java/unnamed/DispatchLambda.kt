/*
 * Sends one ViewConfig event, chosen by index, to the owner's sink when a sink is present.
 */
package unnamed

class DispatchLambda(
    val owner: BannerRequest,
    val item: ViewConfig,
    val index: Byte
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        // Indices 0 and 1 both wrap the item in PendingItem, 2 sends it bare, and any other index
        // wraps it in CancelledItem.
        when (index.toInt()) {
            0 -> owner.sink?.also { it.send(PendingItem(item)) }
            1 -> owner.sink?.also { it.send(PendingItem(item)) }
            2 -> owner.sink?.also { it.send(item) }
            else -> owner.sink?.also { it.send(CancelledItem(item)) }
        }
    }
}
