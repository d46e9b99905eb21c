package coroutine

import kb.h_2
import kotlin.coroutines.Continuation

/**
 * Calls [block] with [receiver] on the first resumption and hands the result
 * through on the second.
 */
internal class SuspendBlockContinuation(
    completion: Continuation<Any?>,
    private val receiver: Continuation<Any?>,
    private val block: (Continuation<Any?>, Continuation<Any?>) -> Any?
) : h_2(completion) {
    private var label = 0

    /**
     * Label 0 calls block once and label 1 returns the value passed in. Any further resumption
     * throws.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            // A failed result is rethrown before block runs.
            result.getOrThrow()
            block(receiver, this)
        }

        1 -> {
            label = 2
            result.getOrThrow()
        }

        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
