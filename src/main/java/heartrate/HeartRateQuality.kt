package heartrate

/** The signal quality the measure screen's card shows. */
enum class HeartRateQuality {
    Excellent,
    Good,
    Poor,
    Motion,
}
