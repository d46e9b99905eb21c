/* The provider rejected the request. */
package unnamed

class InvalidRequestError(code: String) : ProviderError(code)
