/* A provider is being asked for an ad. */
package unnamed

data class ProviderAttemptEvent(
    val placementId: String,
    val format: AdFormat,
    val provider: AdProvider,
    val trackingContext: String?,
) : WaterfallEvent
