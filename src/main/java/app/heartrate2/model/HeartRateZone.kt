package app.heartrate2.model

/** Where a measured pulse lies: under 60, 60 to 100, over 100. */
enum class HeartRateZone {
    Low,
    Normal,
    High,
}
