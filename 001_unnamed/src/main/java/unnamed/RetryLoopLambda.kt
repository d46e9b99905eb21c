/*
 * Tries RetryAttempt up to limit times and stops at the first success or once the clock reaches
 * the deadline. It backs off between tries.
 */
package unnamed

class RetryLoopLambda(val configHolder: CoroutineSingletonsHolder, val options: ThreadFactoryKind, val tag: String, val initialDelay: Long, val enabled: Boolean) : suspend (TaskScope) -> Unit {
    private var limit = 3

    override suspend fun invoke(scope: TaskScope) {
        for (i in 0 until limit) {
            // The deadline is checked before each try, so no try starts once the clock has reached
            // it.
            if(configHolder.clock.invoke().toLong() >= options.deadline) {
                break
            }
            val p = RetryAttempt(configHolder.attempt.host, configHolder.attempt.client)
            if(p(tag, initialDelay, options, enabled)) {
                return
            }
            if(i + 1 < limit) {
                // The delay doubles each time: 500 after the first try and 1000 after the second.
                // There is no sleep after the last try.
                configHolder.sleep(500L shl i)
            }
        }
    }
}
