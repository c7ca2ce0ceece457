/*
 * Builds a SemaphoreSegment from an id and previous segment, passing 0 third.
 */
package app.coroutines

object SegmentCreator : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        val it = p1
        val prev = p2
        return SemaphoreSegment(it, prev, 0)
    }
}
