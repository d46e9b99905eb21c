/* A load was blocked before reaching a provider. */
package unnamed

data class LoadBlockedEvent(
    val placementId: String,
    val format: AdFormat,
    val cause: BlockCause,
    val trackingContext: String?,
) : WaterfallEvent
