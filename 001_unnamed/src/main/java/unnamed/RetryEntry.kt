/* Failed attempts so far and the earliest time (epoch ms) of the next one. */
package unnamed

class RetryEntry(val attempts: Int, val nextRetryAt: Long)
