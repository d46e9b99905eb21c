/*
 * Key of one ad slot in the orchestrator: placement and format, plus the request options, tracking context,
 * targeting and extras that make a load distinct and travel with it to the provider.
 */
package unnamed

data class PlacementKey(
    val placementId: String,
    val format: AdFormat,
    val trackingContext: String? = null,
    val requestOptions: Map<String, String>? = null,
    val targeting: Map<String, String> = emptyMap(),
    val extras: Map<String, String> = emptyMap(),
)
