/* Expiry check shared by the orchestrator and AdManager. */
package unnamed

object AdExpiry {
    @JvmStatic
    fun isExpired(ad: AdHandle, nowMillis: Long): Boolean = ad.expiresAtMillis <= nowMillis
}
