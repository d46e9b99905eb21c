/* The provider cannot be asked (not configured, not registered, backing off). */
package unnamed

class ProviderUnavailableError(code: String) : ProviderError(code)
