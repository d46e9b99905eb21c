/*
 * Runs an endless coroutine loop for p43. Each pass calls owner.u(this), and when owner.I() is
 * true it builds an n43 from a fixed set of working lists and sets and passes it to the cj clock.
 * After each clock pass it empties p43's l, m, o and n collections while holding the monitor
 * owner.c, then updates owner.b. The working collections are created once on the first entry and
 * written to fields before every suspension, so a resume continues with the same instances. The
 * companion helpers lock owner.c too: discardAll releases kd0 entries held in lists and hash sets,
 * and drainPending moves owner.k into a caller's list.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CacheFlushCoroutine(

    @JvmField val owner: p43,
    continuation: Continuation<Any?>?

) : KotlinSuspendLambda(3, continuation),
    qe1<xh0, cj, Continuation<Any?>?, Any?> {

    /**
     * Resume label: 0 before the first run, 1 after suspending in owner.u, 2 after suspending in
     * clock.c. Any other value makes invokeSuspend report a state error and return null.
     */
    @JvmField
    var state: Byte = 0
    /**
     * invoke sets this from its clock argument, and it is stored again before each suspension.
     * invokeSuspend reads it on every entry, so an instance that invoke did not prepare fails on
     * this read.
     */
    lateinit var scope: cj

    /**
     * These lateinit fields are read only on resume at labels 1 and 2, which are reached only
     * after step 0 or step 1 has assigned them.
     */
    lateinit var handleList: ArrayList<Any?>
    lateinit var keyList: ArrayList<Any?>
    lateinit var valueList: ArrayList<Any?>
    lateinit var pendingSet: qj2
    lateinit var activeSet: qj2
    lateinit var tempSet: qj2

    /**
     * Saved before each suspension, so the qj2 created on first entry keeps circulating through
     * every later pass.
     */
    @JvmField
    var activeKeys: qj2? = null
    lateinit var keyWrapper: rf3

    /**
     * Builds a fresh coroutine for each call, starts it at label 0 and always returns
     * COROUTINE_SUSPENDED, because the loop below never completes normally.
     */
    override fun invoke(coroutineScope: xh0, clock: cj, continuation: Continuation<Any?>?): Any? {
        val coroutine = CacheFlushCoroutine(owner, continuation)
        coroutine.scope = clock
        coroutine.invokeSuspend(Result.success(Unit))
        return COROUTINE_SUSPENDED
    }

    /**
     * Restores locals from fields according to state, then enters a loop whose only exit is a
     * suspension. Steps run 0 → 1 → 2 → 0 when owner.I() is true, or 0 → 1 → 0 when it is false.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val clock = scope
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = state.toInt()
        val handles: ArrayList<Any?>
        val keys: ArrayList<Any?>
        val values: ArrayList<Any?>
        val pending: qj2
        val active: qj2
        val temp: qj2
        val wrapper: rf3
        var current: qj2? = null
        var resumed: qj2? = null
        var step: Int
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    Failures.stateError("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                resumed = activeKeys
                wrapper = keyWrapper
                temp = tempSet
                active = activeSet
                pending = pendingSet
                values = valueList
                keys = keyList
                handles = handleList
                // A failure delivered with the resume is rethrown here before any step runs.
                result.getOrThrow()
                step = 2
            } else {
                current = activeKeys
                wrapper = keyWrapper
                temp = tempSet
                active = activeSet
                pending = pendingSet
                values = valueList
                keys = keyList
                handles = handleList
                result.getOrThrow()
                step = 1
            }
        } else {
            result.getOrThrow()
            handles = ArrayList()
            keys = ArrayList()
            values = ArrayList()
            pending = qj2()
            active = qj2()
            temp = qj2()
            wrapper = rf3(temp)
            // current is created apart from the wrapper, which wraps temp; current is passed to
            // every n43 built in step 1.
            current = qj2()
            step = 0
        }

        while (true) {
            when (step) {
                0 -> {
                    synchronized(owner.c) {}
                    // Every field is written before state changes, so a resume at label 1 restores
                    // exactly these instances.
                    scope = clock
                    handleList = handles
                    keyList = keys
                    valueList = values
                    pendingSet = pending
                    activeSet = active
                    tempSet = temp
                    keyWrapper = wrapper
                    activeKeys = current
                    state = 1
                    // A suspended result breaks out and returns COROUTINE_SUSPENDED; otherwise the
                    // loop goes straight on to step 1.
                    if (owner.u(this) === coroutineSuspended) {
                        break
                    }
                    step = 1
                    continue
                }

                1 -> {
                    // When owner.I() is false, no clock pass is scheduled and the loop goes back
                    // to step 0.
                    if (owner.I()) {
                        val frameWork = n43(owner, temp, current, handles, keys, pending, values, active, wrapper)
                        scope = clock
                        handleList = handles
                        keyList = keys
                        valueList = values
                        pendingSet = pending
                        activeSet = active
                        tempSet = temp
                        keyWrapper = wrapper
                        activeKeys = current
                        state = 2
                        // If clock.c finishes without suspending, resumed takes current directly,
                        // the same value label 2 restores from activeKeys.
                        if (clock.c(frameWork, this) === coroutineSuspended) {
                            break
                        }
                        resumed = current
                        step = 2
                        continue
                    }
                    step = 0
                    continue
                }

                else -> {
                    val p = owner
                    val movedPairs: gj2
                    // Reading l and clearing l, m.b, m.c, o and n all happen in one block under
                    // owner.c, so other code locking that monitor sees either all of them before
                    // or all of them after.
                    synchronized(p.c) {
                        val l = p.l
                        // When l.e is zero, nothing is cleared and movedPairs is fq2.b. Otherwise
                        // the first flatValues.b items are each paired with p.n.g(key); a count of
                        // 3 gives movedPairs sized 3 holding three eu2 pairs.
                        if (l.e != 0) {
                            val flatValues = hi2.b(l)
                            p.l.a()
                            val m = p.m
                            (m.b as pj2).a()
                            (m.c as pj2).a()
                            p.o.a()
                            movedPairs = gj2(flatValues.b)
                            val items = flatValues.a
                            val count = flatValues.b
                            for (i in 0 until count) {
                                val key = items[i] as rh2
                                val value = p.n.g(key)
                                movedPairs.a(eu2(key, value))
                            }
                            // n is cleared only after every key has been looked up in it.
                            p.n.a()
                        } else {
                            movedPairs = fq2.b
                        }
                    }

                    val pairs = movedPairs.a
                    val pairCount = movedPairs.b
                    for (i in 0 until pairCount) {
                        val pair = pairs[i] as eu2
                        val reference = pair.a as rh2?
                        val content = pair.b as qh2?
                    }

                    // Outside the monitor, owner.b.b is set to 0 and owner.b.c receives sq1(6).
                    val holder = owner.b
                    (holder.b as bq).set(0)
                    (holder.c as rj).h(sq1(6.toByte()))
                    // The set carried through the clock pass becomes the next pass's current, and
                    // the loop restarts at step 0.
                    current = resumed
                    step = 0
                    continue
                }
            }
        }
        return coroutineSuspended
    }

    companion object {

        /**
         * Under owner.c, empties the two plain lists. It calls a() then owner.J on every kd0 in
         * applied, pendingSet and lateSet, calls only g() on touchedSet's entries, and clears
         * clearedSet without visiting it. Each collection is cleared after its entries are
         * processed.
         */
        @JvmStatic
        fun discardAll(
            owner: p43,
            first: ArrayList<Any?>,
            second: ArrayList<Any?>,
            applied: ArrayList<Any?>,
            pendingSet: qj2,
            touchedSet: qj2,
            clearedSet: qj2,
            lateSet: qj2
        ) {
            synchronized(owner.c) {
                first.clear()
                second.clear()
                // Every applied element must be a kd0; otherwise the cast throws partway through
                // and applied is left uncleared.
                val size = applied.size
                for (i in 0 until size) {
                    val composition = applied[i] as kd0
                    composition.a()
                    owner.J(composition)
                }
                applied.clear()

                // Visits the occupied slots encoded in each set's metadata words
                val pendingElements = pendingSet.b
                val pendingMetadata = pendingSet.a
                // Scanning covers metadata words 0 through size - 2; with fewer than two words the
                // loop is skipped and only pendingSet.b() runs.
                val pendingLast = pendingMetadata.size - 2
                if (pendingLast >= 0) {
                    var index = 0
                    while (true) {
                        var word = pendingMetadata[index]
                        // The word is visited only when some byte fails to have bit 7 set with bit
                        // 0 clear. A byte with bit 7 clear, the only kind treated as occupied
                        // below, always fails that test, so words with no such byte are skipped.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // slots is 8 for every word before pendingLast and 7 for pendingLast
                            // itself. With pendingLast = 2, index 1 gives inv(-1) = 0, ushr 31 =
                            // 0, so 8 slots; index 2 gives inv(0) = -1, ushr 31 = 1, so 7 slots.
                            val slots = 8 - ((index - pendingLast).inv() ushr 31)
                            for (slot in 0 until slots) {
                                // Each slot tests the low byte, then the word shifts right by 8,
                                // so slot s reads byte s. The element index is index * 8 + slot;
                                // for example, word 2, slot 3 is element 19.
                                if ((word and 0xffL) < 128L) {
                                    val composition = pendingElements[(index shl 3) + slot] as kd0
                                    composition.a()
                                    owner.J(composition)
                                }
                                word = word shr 8
                            }
                            // A word scanned with fewer than 8 slots is the last one, so the loop
                            // ends there; the index check below ends it when that last word was
                            // skipped.
                            if (slots != 8) {
                                break
                            }
                        }
                        if (index == pendingLast) {
                            break
                        }
                        index++
                    }
                }
                pendingSet.b()

                val touchedElements = touchedSet.b
                val touchedMetadata = touchedSet.a
                val touchedLast = touchedMetadata.size - 2
                if (touchedLast >= 0) {
                    var index = 0
                    while (true) {
                        var word = touchedMetadata[index]
                        // Same traversal as for pendingSet, but these entries only get g(), not
                        // a() or owner.J.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slots = 8 - ((index - touchedLast).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((word and 0xffL) < 128L) {
                                    (touchedElements[(index shl 3) + slot] as kd0).g()
                                }
                                word = word shr 8
                            }
                            if (slots != 8) {
                                break
                            }
                        }
                        if (index == touchedLast) {
                            break
                        }
                        index++
                    }
                }
                touchedSet.b()
                // clearedSet is emptied without its entries being visited.
                clearedSet.b()

                val lateElements = lateSet.b
                val lateMetadata = lateSet.a
                val lateLast = lateMetadata.size - 2
                // lateSet entries are handled like pendingSet's: a() then owner.J, and the set is
                // cleared afterwards.
                if (lateLast >= 0) {
                    var index = 0
                    while (true) {
                        var word = lateMetadata[index]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slots = 8 - ((index - lateLast).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((word and 0xffL) < 128L) {
                                    val composition = lateElements[(index shl 3) + slot] as kd0
                                    composition.a()
                                    owner.J(composition)
                                }
                                word = word shr 8
                            }
                            if (slots != 8) {
                                break
                            }
                        }
                        if (index == lateLast) {
                            break
                        }
                        index++
                    }
                }
                lateSet.b()
            }
        }

        /**
         * target is cleared before the monitor is taken. Then owner.k's entries are appended in
         * order and owner.k is emptied in the same locked block. An entry that is not an rh2
         * throws before owner.k is cleared.
         */
        @JvmStatic
        fun drainPending(target: ArrayList<Any?>, owner: p43) {
            target.clear()
            synchronized(owner.c) {
                val k = owner.k
                val size = k.size
                for (i in 0 until size) {
                    target.add(k[i] as rh2)
                }
                owner.k.clear()
            }
        }
    }
}
