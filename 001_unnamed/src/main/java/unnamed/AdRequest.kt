/* One in-house ad request: service settings, the orchestrator's load request, format, ad unit and cache-key parts. */
package unnamed

class AdRequest(
    val config: ServiceSettings,
    val placement: LoadRequest,
    val type: AdFormat,
    val adUnit: String,
    val sizeHint: Int?,
    val cacheKeyPart: String,
    val flag: Boolean,
    val timestamp: Long?,
    val extra: Label?,
    val customData: Map<String, String>,
) {
    /** Source label of the request (such as admob_no_fill), part of the cache key. */
    class Label(val value: String)
}
