/*
 * One placement of the ads config: format, AdMob ad unit, in-house zone, sizes, at most sessionCap shows per
 * session (0 = unlimited) and cooldownSeconds between shows.
 */
package unnamed

data class PlacementConfig(
    val format: AdFormat,
    val admobAdUnitId: String,
    val zoneId: String,
    val dimensions: List<DimensionConfig>,
    val sessionCap: Int,
    val cooldownSeconds: Long,
)
