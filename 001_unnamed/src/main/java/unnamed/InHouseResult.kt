/* Outcome of an in-house ad request: an ad, a failure code, or a no-fill code. */
package unnamed

sealed interface InHouseResult

data class InHouseSuccess(val ad: InHouseAd) : InHouseResult

data class InHouseFailure(val code: String) : InHouseResult

data class InHouseNoFill(val code: String) : InHouseResult
