/* The provider did not answer in time. */
package unnamed

class TimeoutError(code: String) : ProviderError(code)
