/* The load was cancelled or superseded. */
package unnamed

class CancelledError(code: String) : ProviderError(code)
