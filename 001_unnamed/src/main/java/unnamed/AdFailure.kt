/* No ad: the providers failed with this error. */
package unnamed

data class AdFailure(val error: ProviderError) : AdResult
