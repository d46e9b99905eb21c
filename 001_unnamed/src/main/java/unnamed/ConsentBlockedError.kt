/* Missing user consent keeps the provider from serving. */
package unnamed

class ConsentBlockedError(code: String) : ProviderError(code)
