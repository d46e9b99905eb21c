/*
 * The ads config the bootstrap fetches from the ad server: revision, providers in waterfall order, fallback
 * triggers, the in-house server settings, placements and consent settings. toSnapshot gives the orchestrator's view.
 */
package unnamed

import org.json.JSONObject

/**
 * Providers and triggers are kept as the raw wire strings; names that are not in PROVIDERS or
 * TRIGGERS survive parsing and are only dropped when toSnapshot maps them.
 */
data class AdsBootstrapConfig(
    val revision: String,
    val providers: List<String>,
    val fallbackTriggers: List<String>,
    val inHouse: ServiceSettings?,
    val placements: Map<String, PlacementConfig>,
    val consent: ConsentConfig?,
) {
    fun toSnapshot(): AdConfigSnapshot {
        // Unknown provider names are skipped and the listed order is kept, e.g.
        // ["in_house","foo","admob"] gives [InHouse, AdMob]; a list of only unknown names gives an
        // empty order.
        val order = providers.mapNotNull { PROVIDERS[it] }
        // Ads are enabled when at least one known provider remains. Fallback is on only with two
        // or more, so the example above gives true, and a single provider gives false.
        return AdConfigSnapshot(
            revision,
            order.isNotEmpty(),
            placements.entries.associate { (id, placement) -> CapKey(id) to placement },
            WaterfallConfig(order, order.size > 1, fallbackTriggers.mapNotNull { TRIGGERS[it] }.toSet()),
            inHouse,
        )
    }

    companion object {
        /**
         * The keys are the only provider names that take part in the waterfall.
         */
        val PROVIDERS = mapOf("admob" to AdProvider.AdMob, "in_house" to AdProvider.InHouse)

        /**
         * Unknown trigger names are ignored, and toSet folds repeated ones into one category.
         */
        val TRIGGERS = mapOf(
            "no_fill" to FailureCategory.NoFill,
            "network" to FailureCategory.Network,
            "timeout" to FailureCategory.Timeout,
            "provider_unavailable" to FailureCategory.ProviderUnavailable,
            "invalid_request" to FailureCategory.InvalidRequest,
            "internal" to FailureCategory.Internal,
            "consent_blocked" to FailureCategory.ConsentBlocked,
            "render_failure" to FailureCategory.RenderFailure,
            "show_failure" to FailureCategory.ShowFailure,
        )

        /**
         * Reads a config of schema 3. Missing or malformed fields throw; an in-house base URL that is not
         * https (or http on this machine) is refused. The consent ETag defaults to the reply's ETag.
         */
        @JvmStatic
        fun parse(json: String, etag: String?): AdsBootstrapConfig {
            val root = JSONObject(json)
            // Each require failure throws IllegalArgumentException with the short reason as its
            // message; org.json getters throw JSONException for missing or mistyped fields.
            require(root.getInt("schemaVersion") == 3) { "bootstrap_schema" }
            val providersJson = root.getJSONArray("enabledProviders")
            val providers = (0 until providersJson.length()).map { providersJson.getString(it) }
            // Repeated names are refused: ["admob","admob"] has one distinct entry against two.
            require(providers.distinct().size == providers.size) { "invalid_enabled_providers" }
            val triggersJson = root.getJSONObject("fallback").getJSONArray("triggers")
            val triggers = (0 until triggersJson.length()).map { triggersJson.getString(it) }
            // The inHouse object is only read when "in_house" is listed, so an invalid or disabled
            // block is ignored otherwise.
            val inHouse = if ("in_house" in providers) {
                val json = root.getJSONObject("inHouse")
                require(json.getBoolean("enabled")) { "in_house_disabled" }
                val baseUrl = json.getString("baseUrl")
                // Urls.isValid is the same check AdsHttpClient applies before any request.
                require(Urls.isValid(baseUrl)) { "insecure_in_house_url" }
                ServiceSettings(
                    baseUrl,
                    json.getLong("creativeCacheTtlSeconds"),
                    json.getLong("requestTimeoutMillis"),
                    json.getString("serveAuthToken"),
                    json.getLong("serveAuthTokenExpiresAtEpochSeconds"),
                )
            } else {
                null
            }
            val placementsJson = root.getJSONObject("placements")
            val placements = LinkedHashMap<String, PlacementConfig>()
            // The LinkedHashMap keeps placements in the order keys() returns them.
            for (id in placementsJson.keys()) {
                val p = placementsJson.getJSONObject(id)
                val dims = p.getJSONArray("dimensions")
                // isNull is true for both a missing and a JSON-null ad unit id, and either becomes
                // an empty string.
                placements[id] = PlacementConfig(
                    AdJson.parseFormat(p.getString("format")),
                    if (p.isNull("admobAdUnitId")) "" else p.getString("admobAdUnitId"),
                    p.getString("zoneId"),
                    (0 until dims.length()).map { dims.getJSONObject(it).let { d -> DimensionConfig(d.getInt("widthDp"), d.getInt("heightDp")) } },
                    p.getInt("maxImpressionsPerSession"),
                    p.getLong("minimumSecondsBetweenImpressions"),
                )
            }
            // optJSONObject gives null when consent is missing or not an object, so the config
            // then has no consent settings.
            val consent = root.optJSONObject("consent")?.let {
                ConsentConfig(
                    it.getString("guidePath"),
                    it.getInt("minSdkVersion"),
                    it.getLong("lastModified"),
                    if (it.isNull("etag") || !it.has("etag")) etag else it.getString("etag"),
                )
            }
            // revision is read last, so a missing revision fails only after every other field
            // parsed.
            return AdsBootstrapConfig(root.getString("revision"), providers, triggers, inHouse, placements, consent)
        }
    }
}
