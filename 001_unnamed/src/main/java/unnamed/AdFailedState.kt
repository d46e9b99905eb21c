/* The last load failed. */
package unnamed

data class AdFailedState(val error: ProviderError) : SlotState
