package app.stats.ui

/**
 * Wraps a line segment and exposes its startX as the query start.
 */
data class DrawLine(
    val segment: LineSegment
) : QueryFraction {
    override val startWorldX: Float = segment.startX
}
