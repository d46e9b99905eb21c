package coroutine

import kb.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Calls [block] with [receiver] on the first resumption and hands the result
 * through on the second, running in the given context.
 */
internal class ContextSuspendBlockContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    private val receiver: Continuation<Any?>
) : c_2(completion, context) {
    private var label = 0

    /**
     * The constructor takes block before receiver, unlike SuspendBlockContinuation, but block is
     * still called with receiver first.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            // A failed result is rethrown before block runs, and any third resumption throws.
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
