/* Body of an in-house serve or refresh request. */
package unnamed

/**
 * Plain holder: only sizeHint may be null, and since it is not a data class, equal field values
 * don't make two bodies equal.
 */
class ServeRequestBody(
    val packageName: String,
    val versionName: String,
    val adUnit: String,
    val placementId: String,
    val type: AdFormat,
    val sizeHint: Int?,
    val locale: String,
    val rtl: Boolean,
    val supportedMedia: List<String>,
    val recentCreativeIds: List<String>,
    val customData: Map<String, String>,
    val identity: ClientIdentity,
    val fullscreen: Boolean,
)
