/* A span of time in nanoseconds with its attributes and an optional parent. */
package unnamed

data class TimedSpan(val attributes: List<*>, val parent: Any?, val startTimeNanos: Long, val endTimeNanos: Long)
