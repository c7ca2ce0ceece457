package heartrate

/** One stored reading as the history list shows it. */
data class HeartRateHistoryEntry(
    val dayLabel: String,
    val time: String,
    val bpm: Int,
)
