/*
 * Runs one request attempt through AdManager, passing the policy and callback's enabled flag in a
 * fresh ResultHolder.
 */
package unnamed

class RetryingLambda(
    val name: String,
    val source: SourceConfig,
    val policy: RequestPolicy,
    val callback: HostConfig
) : suspend (Int) -> Any? {
    override suspend fun invoke(attempt: Int): Any? {
        val holder = ResultHolder(policy, callback.enabled)
        return AdManager.request(name, source, attempt, holder)
    }
}
