/* The waterfall ended without an ad. */
package unnamed

data class WaterfallFailure(val error: ProviderError) : WaterfallResult
