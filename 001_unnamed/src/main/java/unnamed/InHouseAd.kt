/* An in-house ad as served: creative texts, media and click URLs, event tokens, expiry, pacing and server state. */
package unnamed

data class InHouseAd(
    val requestId: String,
    val creativeId: String,
    val campaignId: String,
    val adType: AdFormat,
    val title: String?,
    val description: String?,
    val callToAction: String?,
    val advertiser: String?,
    val iconUrl: String?,
    /** URL of the media, also the key of its cached image. */
    val adKey: String,
    val mediaType: String,
    val clickUrl: String,
    /** Impression token. */
    val impression: String,
    /** Click token. */
    val click: String,
    val expiresAt: Long,
    val pacing: Pacing?,
    val pacingToken: String?,
    val pacingSignature: String?,
    val serverState: ServerState?,
) {
    /** Shows allowed per window, valid until an epoch-ms time. */
    data class Pacing(val id: String, val limit: Int, val windowMs: Long, val validUntil: Long)

    /** Server-side session of a fullscreen ad, renewed through refresh. */
    data class ServerState(val installId: String, val sessionId: String, val refreshToken: String, val expiresAt: Long)

    /** Epoch ms until which the ad may be shown: its expiry, cut short by the end of its pacing. */
    fun ttl(): Long = pacing?.let { minOf(expiresAt, it.validUntil) } ?: expiresAt
}
