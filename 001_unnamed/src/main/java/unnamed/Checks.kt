/*
 * Precondition checks (the roles of Kotlin's require/check/error and the Preconditions helpers).
 * Written in Kotlin so the Kotlin files can see it as well as the Java ones.
 */
package unnamed

object Checks {
    /** Fails with the message (Kotlin's error()). */
    @JvmStatic
    fun fail(message: String) {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }

    /** Fails a require() whose message ends with the offending value and the given closing char. */
    @JvmStatic
    fun failWithValue(value: Int, message: String, closingChar: Int) {
        throw IllegalArgumentException(message + value + closingChar.toChar())
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }

    @JvmStatic
    fun requireText(value: String?): String = checkNotEmpty(value)

    @JvmStatic
    fun <T> requireInitialized(value: T?): T = value ?: throw IllegalStateException("Component not initialized")

    @JvmStatic
    fun <T> notNull(value: T?): T = checkNotNull(value)
}

/** Substring search on char sequences (kotlin.text indexOf). */
object StringSearch {
    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(other, startIndex, ignoreCase)
}

/** Argument checks for number conversion: a supported radix, a finite value. */
object NumberChecks {
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX}..${Character.MAX_RADIX}")
        }
        return radix
    }

    @JvmStatic
    fun checkFinite(value: Double) {
        if (value.isNaN() || value.isInfinite()) {
            throw IllegalArgumentException("JSON forbids NaN and infinities: $value")
        }
    }
}

/** Access to sun.misc.Unsafe for volatile field reads and writes by offset. */
object UnsafeHolder {
    @JvmField
    val unsafe: sun.misc.Unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as sun.misc.Unsafe
    }
}
