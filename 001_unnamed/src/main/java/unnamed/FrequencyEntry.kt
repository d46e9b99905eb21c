/* How often a placement's ads were shown this session and when last. */
package unnamed

class FrequencyEntry(var count: Int, var lastShownAt: Long)
