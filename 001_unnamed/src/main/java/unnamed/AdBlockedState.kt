/* Loads are blocked. */
package unnamed

data class AdBlockedState(val reason: BlockReason) : SlotState
