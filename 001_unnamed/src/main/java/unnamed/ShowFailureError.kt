/* The ad failed to show. */
package unnamed

class ShowFailureError(code: String) : ProviderError(code)
