/*
 * Snapshot of step-tracking prerequisites; autoStartEnabled and appRestrictionsDisabled may be
 * null, and readyForTracking is stored, not derived here.
 */
package steps

data class StepTrackingRequirementsStatus(
    val activityPermissionGranted: Boolean,
    val notificationsGranted: Boolean,
    val activityRecognitionApiAvailable: Boolean,
    val batteryOptimizationDisabled: Boolean,
    val autoStartEnabled: Boolean?,
    val appRestrictionsDisabled: Boolean?,
    val locationGranted: Boolean,
    val readyForTracking: Boolean
)
