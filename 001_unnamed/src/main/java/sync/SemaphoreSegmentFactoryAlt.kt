/*
 * Builds a SemaphoreSegment from id and prev with a third argument of 0, just as
 * SemaphoreSegmentFactory does.
 */
package sync

internal object SemaphoreSegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override operator fun invoke(
        id: Long,
        prev: SemaphoreSegment?
    ): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
