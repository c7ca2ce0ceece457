package heartrate

/** The steps of one camera measurement, in the order the screen goes through them. */
enum class HeartRatePhase {
    Idle,
    Detected,
    Measuring,
    Done,
}
