/*
 * Runs one of two retry jobs, chosen by which constructor built it. Mode 0 calls the handle's
 * attempt on one target up to three times. Mode 1 reads the persisted pending list, caps it and
 * saves it back. It then processes each entry with the store's processor, checking expiry, blocked
 * ids and the enabled flag. At the end it clears the running flag and schedules one more run if a
 * rerun was requested meanwhile.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

// Mode 0 retries a single target, mode 1 drains the persisted pending queue
class PendingRetryJob private constructor(private val mode: Byte, private val source: Any?, private val owner: Any) {

    constructor(source: FileLockHandle, owner: RetryTarget) : this(0, source, owner)

    constructor(owner: TokenProofStore) : this(1, null, owner)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> retryTarget()
            else -> drainPending()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun retryTarget() {
        val handle = source as FileLockHandle
        val target = owner as RetryTarget
        // 500L shl i waits 500 ms after the first failure and 1000 ms after the second. No wait
        // follows the third, and a true result returns at once.
        repeat(3) { i -> if ((handle.iterator as RetryAttempt).invoke(target)) return else if (i < 2) { (handle.delay as suspend (Long) -> Any?).invoke(500L shl i) } }
    }

    private suspend fun drainPending() {
        val token = owner as TokenProofStore
        try {
            val victims = synchronized(token.store) {
                // Only the first 256 decoded entries are kept, and the trimmed list is saved
                // before any processing.
                PendingStore.decode((token.store.prefs as SharedPreferences).getString("pending", null)).take(256).also { token.store.save(it) }
            }
            // Blocked ids whose entries are no longer pending are dropped, so the set never
            // outgrows the current list.
            token.blockedIds.retainAll(victims.map { it.id }.toSet())
            for (e in victims) {
                // Returning here still runs the finally block below, so the running flag is
                // cleared.
                if (!token.isEnabled()) return
                if (e.expiresAt <= token.clock()) {
                    token.store.remove(e.id)
                    continue
                }
                if (token.blockedIds.contains(e.id)) continue
                var attempt = 0
                attempts@ while (attempt < 3) {
                    // Expiry is checked again on each attempt because the backoff waits can carry
                    // an entry past its deadline.
                    if (e.expiresAt <= token.clock()) {
                        token.store.remove(e.id)
                        break@attempts
                    }
                    when ((token.processor.invoke(e) as ProcessResult).ordinal) {
                        // Ordinals 0 and 1 finish the entry and remove it. Ordinal 3 blocks it for
                        // the rest of the pass but keeps it stored. Ordinal 4 leaves it stored for
                        // a later run.
                        0, 1 -> {
                            token.store.remove(e.id)
                            break@attempts
                        }
                        // The waits are 500 ms and then 1000 ms. A third retryable result ends the
                        // loop with the entry still stored.
                        2 -> {
                            // Back off before the next attempt, doubling the wait each time
                            if (attempt + 1 < 3) token.backoff.invoke(500L shl attempt)
                        }
                        3 -> {
                            token.blockedIds.add(e.id)
                            break@attempts
                        }
                        4 -> break@attempts
                        else -> throw NoWhenBranchMatchedException()
                    }
                    attempt++
                }
            }
        } finally {
            // running and rerunRequested are read and cleared together under the lock, so a
            // request made during this run triggers exactly one new schedule.
            val rerun = synchronized(token.lock) {
                token.running = false
                val requested = token.rerunRequested
                token.rerunRequested = false
                requested
            }
            if (rerun) token.schedule(false)
        }
    }
}
