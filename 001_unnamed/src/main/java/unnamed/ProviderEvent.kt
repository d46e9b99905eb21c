/* A provider event (attempt, failure, fill) reported to the provider-analytics service. */
package unnamed

class ProviderEvent(
    val config: ServiceSettings,
    val type: String,
    val placementId: String,
    val format: AdFormat,
    val provider: String,
    val reason: String?,
    val occurredAtMillis: Long,
)
