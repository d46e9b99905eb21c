/* A provider gave an ad; the load time only as a bucket such as 250_999ms. */
package unnamed

data class ProviderLoadedEvent(
    val placementId: String,
    val format: AdFormat,
    val provider: AdProvider,
    val latencyBucket: String,
    val trackingContext: String?,
) : WaterfallEvent
