/* Wall-clock time source of the orchestrator. */
package unnamed

object SystemTimeSource {
    fun nowMillis(): Long = System.currentTimeMillis()
}
