/* A load was asked for and not blocked. */
package unnamed

data class LoadRequestedEvent(val placementId: String, val format: AdFormat, val trackingContext: String?) : WaterfallEvent
