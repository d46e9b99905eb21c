/*
 * One revision of the ads config as the orchestrator uses it: global switch, placements, waterfall and the
 * in-house service settings (null when the in-house server is not in use).
 */
package unnamed

data class AdConfigSnapshot(
    val revision: String,
    val adsEnabled: Boolean,
    val placements: Map<CapKey, PlacementConfig>,
    val waterfall: WaterfallConfig,
    val settings: ServiceSettings?,
)
