package heartrate

object HeartRateHistory {
    /** The quality the card shows in [phase]: no signal before measuring, a good one while beats are counted, the best once done. */
    fun qualityFor(phase: HeartRatePhase): HeartRateQuality = when (phase) {
        HeartRatePhase.Idle, HeartRatePhase.Detected -> HeartRateQuality.Poor
        HeartRatePhase.Measuring -> HeartRateQuality.Good
        HeartRatePhase.Done -> HeartRateQuality.Excellent
    }
}
