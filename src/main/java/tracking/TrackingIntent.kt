package tracking

/**
 * Whether the user wants step tracking on. StepTrackingStateMachine persists it by [name], and a
 * missing or unknown stored name reads as [DISABLED].
 */
enum class TrackingIntent {
    ENABLED,
    DISABLED
}
