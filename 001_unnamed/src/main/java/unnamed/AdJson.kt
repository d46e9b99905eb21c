/* JSON wire format of the in-house ad server: serve request, served ad, provider event. */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts between AdFormat and the in-house ad server's JSON: formatName gives each format its
 * wire name, and parseFormat reverses it by scanning all values, so "app_open" yields AppOpen
 * while an unknown name throws IllegalArgumentException. encodeServe and encodeProviderEvent write
 * schemaVersion 1 objects, turning a null sizeHint or reason into JSON null. decodeResponse throws
 * a JSONException when a required field is missing, while optText treats absent and JSON-null
 * fields alike as null. Optional pacing and serverState objects stay null when absent, and
 * serverState ids missing from the reply fall back to the request's ClientIdentity.
 */
object AdJson {
    @JvmStatic
    fun formatName(format: AdFormat): String = when (format) {
        AdFormat.Banner -> "banner"
        AdFormat.Interstitial -> "interstitial"
        AdFormat.Native -> "native"
        AdFormat.AppOpen -> "app_open"
        AdFormat.Rewarded -> "rewarded"
    }

    @JvmStatic
    fun parseFormat(name: String): AdFormat =
        AdFormat.values().firstOrNull { formatName(it) == name } ?: throw IllegalArgumentException("unsupported_format")

    @JvmStatic
    fun encodeServe(body: ServeRequestBody): String = JSONObject().apply {
        put("schemaVersion", 1)
        put("packageName", body.packageName)
        put("appVersion", body.versionName)
        put("zoneId", body.adUnit)
        put("placementId", body.placementId)
        put("format", formatName(body.type))
        put("sizeHint", body.sizeHint ?: JSONObject.NULL)
        put("locale", body.locale)
        put("rtl", body.rtl)
        put("supportedMedia", JSONArray(body.supportedMedia))
        put("recentCreativeIds", JSONArray(body.recentCreativeIds))
        put("customData", JSONObject(body.customData))
        put("installId", body.identity.installId)
        put("sessionId", body.identity.sessionId)
        put("fullscreen", body.fullscreen)
    }.toString()

    /**
     * Reads a served ad. Missing required fields throw. Server state without its own ids takes them from the
     * identity the request was made under.
     */
    @JvmStatic
    fun decodeResponse(body: String, identity: ClientIdentity): InHouseAd {
        val json = JSONObject(body)
        val pacing = json.optJSONObject("pacing")?.let {
            InHouseAd.Pacing(it.getString("id"), it.getInt("limit"), it.getLong("windowMillis"), it.getLong("validUntilEpochMillis"))
        }
        val state = json.optJSONObject("serverState")?.let {
            InHouseAd.ServerState(
                optText(it, "installId") ?: identity.installId,
                optText(it, "sessionId") ?: identity.sessionId,
                it.getString("refreshToken"),
                it.getLong("expiresAtEpochMillis"),
            )
        }
        return InHouseAd(
            json.getString("requestId"),
            json.getString("creativeId"),
            json.getString("campaignId"),
            parseFormat(json.getString("format")),
            optText(json, "title"),
            optText(json, "description"),
            optText(json, "callToAction"),
            optText(json, "advertiser"),
            optText(json, "iconUrl"),
            json.getString("mediaUrl"),
            json.getString("mediaType"),
            json.getString("clickUrl"),
            json.getString("impressionToken"),
            json.getString("clickToken"),
            json.getLong("expiresAtEpochMillis"),
            pacing,
            optText(json, "pacingToken"),
            optText(json, "pacingSignature"),
            state,
        )
    }

    @JvmStatic
    fun encodeProviderEvent(event: ProviderEvent): String = JSONObject().apply {
        put("schemaVersion", 1)
        put("type", event.type)
        put("placementId", event.placementId)
        put("format", formatName(event.format))
        put("provider", event.provider)
        put("reason", event.reason ?: JSONObject.NULL)
        put("occurredAtEpochMillis", event.occurredAtMillis)
    }.toString()

    private fun optText(json: JSONObject, name: String): String? =
        if (json.isNull(name)) null else json.getString(name)
}
