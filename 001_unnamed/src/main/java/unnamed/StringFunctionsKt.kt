/*
 * Provides string helpers that switch between exact and case-insensitive comparison by delegating
 * to java.lang.String. It also provides repeat, replace, and decimal Int and Long parsers that
 * return null on bad input. The case-insensitive prefix checks share regionMatchesOptionalCase.
 * Replace finds its matches through StringSearch.indexOf. Both parsers use the same scheme of
 * building the value as a negative number to catch overflow.
 */
@file:JvmName("StringFunctionsKt")

package unnamed

/**
 * Returns `true` if this string ends with the specified suffix [suffix].
 *
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */
fun String.endsWithOptionalCase(suffix: String, ignoreCase: Boolean): Boolean {
    if (!ignoreCase) return (this as java.lang.String).endsWith(suffix)
    // Compares the last suffix.length characters; if the suffix is longer than this string, the
    // offset is negative and regionMatches returns false.
    return (this as java.lang.String).regionMatches(true, length - suffix.length, suffix, 0, suffix.length)
}

/**
 * Returns `true` if this string is equal to [other], or both are `null`.
 *
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */
fun String?.equalsOptionalCase(other: String?, ignoreCase: Boolean): Boolean {
    // A null receiver equals only a null other; a non-null receiver against a null other yields
    // false from both equals and equalsIgnoreCase.
    if (this == null) return other == null
    if (!ignoreCase) return (this as java.lang.String).equals(other)
    return (this as java.lang.String).equalsIgnoreCase(other)
}

/**
 * Reads the platform's case-insensitive string comparator.
 */
fun String.Companion.ensureCaseInsensitiveOrder() {
    java.lang.String.CASE_INSENSITIVE_ORDER
}

/**
 * Returns true if [text] matches [other] in a region.
 *
 * Two regions of strings match one to another if they are of the same [length], and each pair of characters at the same relative index in the regions matches.
 *
 * @param thisOffset the relative index of the region in [text], where the matching sequence starts.
 * @param otherOffset the relative index of the region in [other], where the matching sequence starts.
 * @param length the length of the region to match.
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */
fun regionMatchesOptionalCase(thisOffset: Int, otherOffset: Int, length: Int, text: String, other: String, ignoreCase: Boolean): Boolean {
    // Regions that run outside either string make regionMatches return false rather than throw.
    if (!ignoreCase) return (text as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    return (text as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

/**
 * Repeats the given string [text] [n] times.
 *
 * Reports a failure if [n] is negative.
 */
fun repeat(n: Int, text: String): String? {
    // A negative count is reported through Checks.failWithValue, then null is returned; this is
    // the only path that yields null.
    if (n < 0) {
        Checks.failWithValue(n, "Count 'n' must be non-negative, but was ", 46)
        return null
    }

    // A count of 0 gives the empty string, and a count of 1 returns text itself without copying.
    return when (n) {
        0 -> ""
        1 -> text
        else -> when (text.length) {
            0 -> ""
            1 -> {
                val char = text[0]
                // A one-character text fills a CharArray directly, so repeat(3, "x") gives "xxx".
                CharArray(n) { char }.concatToString()
            }
            else -> {
                // The capacity is the exact final length, so the builder never grows while
                // appending.
                val sb = StringBuilder(text.length * n)
                for (i in 1..n) {
                    sb.append(text)
                }
                sb.toString()
            }
        }
    }
}

/**
 * Replaces all occurrences of [oldChar] with [newChar].
 */
fun String.replace(oldChar: Char, newChar: Char): String {
    return (this as java.lang.String).replace(oldChar, newChar)
}

/**
 * Replaces all occurrences of the specified substring [oldValue] with the specified string [newValue].
 *
 * Note that if an empty substring is provided, the [newValue] will be placed between every character,
 * at the beginning and at the end of the string.
 */
fun String.replace(oldValue: String, newValue: String): String {
    var occurrenceIndex = StringSearch.indexOf(this, oldValue, 0, false)
    if (occurrenceIndex < 0) return this

    val oldValueLength = oldValue.length
    // an empty oldValue still has to advance the search by one character
    val searchStep = if (oldValueLength >= 1) oldValueLength else 1
    // The result length after one replacement, used only as the starting capacity; a match exists,
    // so length is at least oldValueLength and a negative sum means Int overflow.
    val newLengthHint = length - oldValueLength + newValue.length
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder = StringBuilder(newLengthHint)

    var i = 0
    do {
        // Copies the unmatched stretch from i up to the match, then the replacement, and moves i
        // past the matched text.
        stringBuilder.append(this, i, occurrenceIndex).append(newValue)
        i = occurrenceIndex + oldValueLength
        // A match at or past the end can only come from an empty oldValue and is the last one, so
        // searching stops.
        if (occurrenceIndex >= length) break
        // Later searches start past index 0, so any hit is positive and -1 ends the loop;
        // "aXbX".replace("X", "-") finds 1, then 3, and builds "a-b-".
        occurrenceIndex = StringSearch.indexOf(this, oldValue, occurrenceIndex + searchStep, false)
    } while (occurrenceIndex > 0)
    return stringBuilder.append(this, i, length).toString()
}

/**
 * Returns `true` if this string starts with the specified prefix [prefix], with the given [startIndex].
 *
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */
fun String.startsWithAtOptionalCase(startIndex: Int, prefix: String, ignoreCase: Boolean): Boolean {
    if (!ignoreCase) return (this as java.lang.String).startsWith(prefix, startIndex)
    // Compares prefix.length characters of this string from startIndex against the whole prefix.
    return regionMatchesOptionalCase(startIndex, 0, prefix.length, this, prefix, ignoreCase)
}

/**
 * Returns `true` if this string starts with the specified prefix [prefix].
 *
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */
fun String.startsWithOptionalCase(prefix: String, ignoreCase: Boolean): Boolean {
    if (!ignoreCase) return (this as java.lang.String).startsWith(prefix)
    return regionMatchesOptionalCase(0, 0, prefix.length, this, prefix, ignoreCase)
}

/**
 * Parses this string as a decimal [Int], returning `null` if it is not a valid number or does not fit.
 */
fun String.toIntOrNull(): Int? {
    NumberChecks.checkRadix(10)
    val length = this.length
    if (length == 0) return null

    var result = 0
    val firstChar = this[0]
    // The value is built as a negative number because Int.MIN_VALUE has no positive counterpart.
    // limit is the lowest running total allowed: -Int.MAX_VALUE for positive input and
    // Int.MIN_VALUE for negative input.
    var limit = -Int.MAX_VALUE
    val start: Int
    val isNegative: Boolean
    // Only a leading character below '0' can be a sign, and a lone sign is not a number;
    // characters above '9' are rejected by the digit loop.
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '+') {
            isNegative = false
        } else if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
    }

    // -Int.MAX_VALUE / 36, the bound for the widest radix
    val limitForMaxRadix = -59652323
    var limitBeforeMul = limitForMaxRadix
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // The first time result passes the loose bound, the tight bound limit / 10 replaces it;
        // passing that bound means the multiply would overflow.
        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / 10
            if (result < limitBeforeMul) return null
        }
        result *= 10
        // This rejects a digit whose subtraction would drop below limit. For "2147483648", nine
        // digits give -214748364, and multiplying by ten gives -2147483640, which is below
        // -2147483647 + 8, so the result is null. With a leading '-', -2147483648 is accepted.
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}

/**
 * Parses this string as a decimal [Long], returning `null` if it is not a valid number or does not fit.
 */
fun String.toLongOrNull(): Long? {
    NumberChecks.checkRadix(10)
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    var limit = -Long.MAX_VALUE
    val start: Int
    val isNegative: Boolean
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '+') {
            isNegative = false
        } else if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
    }

    var result = 0L
    // -Long.MAX_VALUE / 36, the bound for the widest radix
    val limitForMaxRadix = -256204778801521550L
    var limitBeforeMul = limitForMaxRadix
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // The same scheme as toIntOrNull with Long bounds, so "9223372036854775808" yields null
        // while "-9223372036854775808" gives Long.MIN_VALUE.
        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / 10L
            if (result < limitBeforeMul) return null
        }
        result *= 10L
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}
