/* The whole load ended without an ad. */
package unnamed

data class LoadFailedEvent(
    val placementId: String,
    val format: AdFormat,
    val error: ProviderError,
    val trackingContext: String?,
) : WaterfallEvent
