package heartrate

/** One counted beat while measuring: the live pulse at that beat and its running number. */
data class BeatEvent(
    val liveBpm: Int,
    val sequence: Long,
)
