/* Key of a provider's retry backoff: placement, format and provider. */
package unnamed

data class RetryKey(val placementId: String, val format: AdFormat, val provider: AdProvider)
