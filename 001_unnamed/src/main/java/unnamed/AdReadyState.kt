/* An ad from this provider is ready. */
package unnamed

data class AdReadyState(val provider: AdProvider, val revision: String, val metadata: Map<String, String>) : SlotState
