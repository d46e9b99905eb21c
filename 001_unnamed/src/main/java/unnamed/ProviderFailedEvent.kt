/* A provider failed to give an ad. */
package unnamed

data class ProviderFailedEvent(
    val placementId: String,
    val format: AdFormat,
    val provider: AdProvider,
    val error: ProviderError,
    val trackingContext: String?,
) : WaterfallEvent
