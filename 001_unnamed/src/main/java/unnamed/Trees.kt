/* Adds its tasks to a gatherer. */
package unnamed

interface Trees {
    suspend fun collect(gatherer: TaskGatherer)
}
