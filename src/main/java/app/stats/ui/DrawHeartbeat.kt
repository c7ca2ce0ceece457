package app.stats.ui

/**
 * Wraps a heartbeat segment and exposes its start X as the query start.
 */
data class DrawHeartbeat(
    val segment: PpgHeartbeatSegment
) : QueryFraction {
    override val startWorldX: Float = segment.startWorldX
}
