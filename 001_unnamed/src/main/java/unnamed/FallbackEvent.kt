/* The load moves on from one provider to the next after this error. */
package unnamed

data class FallbackEvent(
    val placementId: String,
    val format: AdFormat,
    val from: AdProvider,
    val to: AdProvider,
    val error: ProviderError,
    val trackingContext: String?,
) : WaterfallEvent
