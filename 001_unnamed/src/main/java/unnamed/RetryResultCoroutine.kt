/*
 * Coroutine with two variants chosen by kind. Kind 0 calls owner.load with the flag and returns an
 * eu2 pairing a LoadResult or LoadFailure with the flag. Kind 1 reads owner.store through y51.a
 * and returns a StoreSnapshot. In both, a true flag takes the count from owner.counter().current;
 * otherwise attempt is used. step is 1 after the first call suspends and 2 after the counter
 * suspends, and value keeps the failure or stored object across that second suspension.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RetryResultCoroutine(
    @JvmField val owner: UnitValue,
    @JvmField val attempt: Int,
    continuation: Continuation<Any?>?,
    @JvmField val kind: Byte
) : KotlinSuspendLambda(
    2,
    continuation
), (Boolean, Continuation<Any?>?) -> Any? {

    @JvmField
    var step: Byte = 0

    @JvmField
    var flag: Boolean = false

    /**
     * Written just before moving to step 2. At label 2, kind 0 casts it to Throwable and kind 1
     * uses it as the stored object.
     */
    @JvmField
    var value: Any? = null

    /**
     * Both branches copy owner and attempt and differ only in the kind they pass on; value must be
     * a Boolean, which becomes the new instance's flag.
     */
    override fun create(
        completion: Continuation<Any?>?,
        value: Any?
    ): Continuation<*> {
        val kind = this.kind
        val attempt = this.attempt
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val coroutine = RetryResultCoroutine(owner, attempt, completion, 0)
                coroutine.flag = value as Boolean
                return coroutine
            }

            else -> {
                val coroutine = RetryResultCoroutine(owner, attempt, completion, 1)
                coroutine.flag = value as Boolean
                return coroutine
            }
        }
    }

    /**
     * A new instance is always created, so each call starts at step 0 with its own flag.
     */
    override fun invoke(
        value: Boolean,
        completion: Continuation<Any?>?
    ): Any? {
        val unit = Unit
        when (kind.toInt()) {
            0 -> return (create(completion, value) as RetryResultCoroutine)
                .invokeSuspend(Result.success(unit))

            else -> return (create(completion, value) as RetryResultCoroutine)
                .invokeSuspend(Result.success(unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val suspended = COROUTINE_SUSPENDED
        // count starts at attempt and is replaced only when the counter is consulted.
        var count = attempt

        when (kind.toInt()) {

            0 -> {
                val label = step.toInt()
                val flagValue: Boolean
                var failure: Throwable? = null
                var loaded: Any? = null

                when (label) {
                    0 -> {
                        result.getOrThrow()
                        flagValue = flag
                        // An exception thrown by owner.load is captured as failure instead of
                        // propagating.
                        try {
                            flag = flagValue
                            step = 1
                            loaded = owner.load(flagValue, this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }

                    1 -> {
                        flagValue = flag
                        try {
                            // A failure delivered on resume is captured the same way as one thrown
                            // synchronously.
                            loaded = result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }

                    2 -> {
                        flagValue = flag
                        // Resuming after the counter suspended rebuilds the same LoadFailure the
                        // direct path builds below, with the counter's value as count.
                        val saved = value as Throwable
                        count = (result.getOrThrow() as Number).toInt()
                        return eu2(LoadFailure(saved, count), flagValue)
                    }

                    else -> {
                        Failures.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                var outcome: LoadResult? = null
                if (failure == null) {
                    try {
                        // A value that is not a LoadResult also becomes a failure through this
                        // cast.
                        outcome = loaded as LoadResult?
                    } catch (e: Throwable) {
                        failure = e
                    }
                }

                if (failure != null) {
                    // On failure with the flag set, the current count is fetched before reporting
                    if (flagValue) {
                        val counter = owner.counter()
                        value = failure
                        flag = flagValue
                        step = 2
                        val counted = counter.current(this)
                        if (counted === suspended) {
                            return suspended
                        }
                        count = (counted as Number).toInt()
                    }
                    // Without the flag, attempt is reported: attempt 3, flag false and a thrown
                    // exception e give eu2(LoadFailure(e, 3), false).
                    outcome = LoadFailure(failure, count)
                }

                // On success the flag is paired with the loaded result unchanged, including null.
                return eu2(outcome, flagValue)
            }

            else -> {
                val label = step.toInt()
                val flagValue: Boolean
                val stored: Any?

                when (label) {
                    0 -> {
                        result.getOrThrow()
                        flagValue = flag
                        flag = flagValue
                        step = 1
                        // Unlike kind 0, exceptions from the store read are not caught and
                        // propagate to the caller.
                        stored = (owner.store.getValue() as y51).a(en0(3, null), this)
                        if (stored === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        flagValue = flag
                        stored = result.getOrThrow()
                    }

                    2 -> {
                        val saved = value
                        count = (result.getOrThrow() as Number).toInt()
                        // Builds the same snapshot as the non-suspending path at the end, using
                        // the counter's value.
                        return StoreSnapshot(saved?.hashCode() ?: 0, count, saved)
                    }

                    else -> {
                        Failures.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // With the flag set, the stored object is saved in value before the counter may
                // suspend.
                if (flagValue) {
                    val counter = owner.counter()
                    value = stored
                    step = 2
                    val counted = counter.current(this)
                    if (counted === suspended) {
                        return suspended
                    }
                    count = (counted as Number).toInt()
                }

                // The first field is the stored object's hashCode, or 0 for null; for example,
                // null with flag false and attempt 2 gives StoreSnapshot(0, 2, null).
                return StoreSnapshot(stored?.hashCode() ?: 0, count, stored)
            }
        }
    }
}
