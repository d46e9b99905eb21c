/* Checks an ads config before the orchestrator takes it; returns the problems found, none for a valid config. */
package unnamed

object ConfigValidator {
    @JvmStatic
    fun validate(config: AdConfigSnapshot): List<String> {
        // Every check runs and adds its own message, and nothing returns early, so one call
        // reports all problems at once.
        val errors = ArrayList<String>()
        if (config.revision.isBlank()) errors.add("revision must not be blank")
        val order = config.waterfall.providerOrder
        if (order.isEmpty()) errors.add("providerOrder must not be empty")
        // distinct keeps one of each provider, so a shorter list means a repeat; [A, B, A] gives 2
        // against 3.
        if (order.distinct().size != order.size) errors.add("providerOrder must not repeat a provider")
        for ((key, placement) in config.placements) {
            if (key.placementId.isBlank()) errors.add("placement id must not be blank")
            if (placement.admobAdUnitId.isBlank() && placement.zoneId.isBlank()) {
                errors.add("placement ${key.placementId} has neither an AdMob unit nor an in-house zone")
            }
            if (placement.sessionCap < 0) errors.add("placement ${key.placementId} has a negative session cap")
            if (placement.cooldownSeconds < 0) errors.add("placement ${key.placementId} has a negative cooldown")
        }
        // In-house settings with a non-blank baseUrl are needed only when some placement has a
        // zone and InHouse is in the order; otherwise settings may be null.
        if (config.placements.values.any { it.zoneId.isNotBlank() } && AdProvider.InHouse in order) {
            val settings = config.settings
            if (settings == null || settings.baseUrl.isBlank()) errors.add("in-house placements need in-house settings")
        }
        return errors
    }
}
