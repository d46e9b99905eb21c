/*
 * AdMob request settings of one load: how often to wait for recovery after a network failure, the request and
 * recovery-wait timeouts, and the wait itself (true when AdMob should be tried again).
 */
package unnamed

class AdmobProviderConfig(
    val maxRetries: Int,
    val requestTimeoutMs: Long,
    val retryTimeoutMs: Long,
    val awaitRecovery: suspend (PlacementKey, NetworkError) -> Boolean,
)
