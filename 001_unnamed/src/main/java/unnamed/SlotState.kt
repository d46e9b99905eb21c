/* State of one ad slot, observed through the orchestrator's state flows. */
package unnamed

sealed interface SlotState
