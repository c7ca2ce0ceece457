package app.stats.ui

/** A waveform piece placed at a world x position: DrawLine and DrawHeartbeat. */
interface QueryFraction {
    val startWorldX: Float
}
