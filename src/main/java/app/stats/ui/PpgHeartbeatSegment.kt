package app.stats.ui

/**
 * Holds a heartbeat segment's start X, width and normalized Y samples.
 */
data class PpgHeartbeatSegment(
    val startWorldX: Float,
    val width: Float,
    val normalizedY: FloatArray
)
