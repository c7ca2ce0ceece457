package heartrate

/** What the heart-rate screen shows. [fingerOnCamera] keeps the camera preview on screen. */
data class HeartRateUiState(
    val phase: HeartRatePhase,
    val progress: Float,
    val liveBpm: Int,
    val collectedBeats: Int,
    val beatEvent: BeatEvent?,
    val finalBpm: Int?,
    val quality: HeartRateQuality,
    val history: List<HeartRateHistoryEntry>,
    val fingerOnCamera: Boolean,
) {
    /** The quality card's confidence: good quality counts as high. */
    val isHighConfidence: Boolean
        get() = quality == HeartRateQuality.Excellent || quality == HeartRateQuality.Good

    /** The live wave's height in percent: it grows with the measurement's progress. */
    val confidencePercent: Int
        get() = (progress * 100).toInt()
}
