/* A suspending piece of work. */
package unnamed

interface SuspendTask {
    suspend fun invoke(): Any?
}
