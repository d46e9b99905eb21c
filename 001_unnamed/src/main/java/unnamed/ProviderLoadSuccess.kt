/* The provider loaded an ad. */
package unnamed

class ProviderLoadSuccess(val ad: LoadedAd) : ProviderLoadResult
