/* A shown ad was closed, or failed to show, and is no longer usable. */
package unnamed

data class AdDismissedEvent(val placementId: String, val format: AdFormat, val provider: AdProvider, val trackingContext: String?) : WaterfallEvent
