/* The provider had no ad to serve. */
package unnamed

class NoFillError(code: String) : ProviderError(code)
