/*
 * Lambda form of the same segment factory, also passing 0 third.
 */
package app.coroutines

val SEGMENT_CREATOR = Function2<Long, SemaphoreSegment?, SemaphoreSegment> { id, prev ->
    SemaphoreSegment(id, prev, 0)
}
