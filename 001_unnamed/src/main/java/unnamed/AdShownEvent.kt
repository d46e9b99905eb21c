/* A published ad was shown. */
package unnamed

data class AdShownEvent(val placementId: String, val format: AdFormat, val provider: AdProvider, val trackingContext: String?) : WaterfallEvent
