/* What a provider is asked to load: placement, format and config revision, with the key's options and the source label. */
package unnamed

data class LoadRequest(
    val placementId: String,
    val format: AdFormat,
    val revision: String,
    val placementConfig: PlacementConfig,
    val settings: ServiceSettings?,
    val requestOptions: Map<String, String>?,
    val label: String?,
    val trackingContext: String?,
    val targeting: Map<String, String>,
    val extras: Map<String, String>,
)
