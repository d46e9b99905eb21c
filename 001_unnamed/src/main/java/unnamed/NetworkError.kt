/* The provider could not be reached. */
package unnamed

class NetworkError(code: String) : ProviderError(code)
