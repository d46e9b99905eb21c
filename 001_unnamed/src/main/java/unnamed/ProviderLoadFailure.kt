/* The provider failed. */
package unnamed

class ProviderLoadFailure(val error: ProviderError) : ProviderLoadResult
