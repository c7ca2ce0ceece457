package device

/**
 * What is known about a vendor's auto-start switch for this app. StepTrackingRequirementsManager
 * maps ENABLED to true, DISABLED to false and the other two to unknown (null).
 */
enum class AutoStartStatus {
    ENABLED,
    DISABLED,
    UNKNOWN,
    NOT_APPLICABLE
}
