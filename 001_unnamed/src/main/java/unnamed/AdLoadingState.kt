/* A load under this revision is in flight. */
package unnamed

data class AdLoadingState(val revision: String) : SlotState
