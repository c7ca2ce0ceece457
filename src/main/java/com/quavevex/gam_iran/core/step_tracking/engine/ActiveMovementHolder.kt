/*
 * Keeps a process-wide snapshot of the user's activity-recognition state, fed by transition
 * signals and read by step counting and sleep checks. processTransitionEvents filters the incoming
 * list, then applies each signal in order through applyTransitionEvent, so a later signal in the
 * same batch overwrites an earlier one. The four @Volatile fields are the shared state. Every
 * public query also checks capability support, so when recognition is unsupported callers see no
 * active movement, not in a vehicle and not still, whatever the fields hold.
 */
package com.quavevex.gam_iran.core.step_tracking.engine

import app.capabilities.AppCapabilities
import startup.ErrorLogger
import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind

object ActiveMovementHolder {

    private const val TAG = "ActivityRecognition"
    private const val MOVEMENT_INACTIVE = "INACTIVE"
    private const val DEFAULT_INACTIVE_CONFIDENCE = 100

    /**
     * Volatile so a write made while handling a transition is visible to readers on other threads.
     */
    @Volatile private var movementActive = false
    @Volatile private var activeMovementLabel = MOVEMENT_INACTIVE
    @Volatile private var inactiveActivityType: ActivityType? = null
    @Volatile private var inactiveConfidence: Int = 0

    /**
     * Only an explicit true counts as supported; any other value disables every query below.
     */
    private fun isSupported(): Boolean = AppCapabilities.activityRecognitionSupported == true

    fun isActiveMovement(): Boolean = movementActive && isSupported()

    fun activeMovementLabel(): String =
        if (movementActive && isSupported()) {
            activeMovementLabel
        } else {
            MOVEMENT_INACTIVE
        }

    fun isInVehicle(): Boolean = isSupported() &&
        !movementActive &&
        inactiveActivityType == ActivityType.IN_VEHICLE

    /**
     * True only when recognition is supported, no active movement is recorded, and either no
     * inactive type is stored or the catalog treats the stored type as still and its confidence is
     * at least minConfidence. For example, after an IN_VEHICLE exit the type is null, so the
     * result is true for any minConfidence.
     */
    fun isStillForSleep(minConfidence: Int = 0): Boolean {
        if (!isSupported() || movementActive) {
            return false
        }

        // No recorded inactive activity counts as still.
        val activityType = inactiveActivityType ?: return true
        if (!ActivityTypeCatalog.isStillForSleep(activityType)) {
            return false
        }

        return inactiveConfidence >= minConfidence
    }

    fun processTransitionEvents(signals: List<ActivityTransitionSignal>) {
        if (!isSupported()) {
            resetMovementState()
            return
        }

        // Each sanitized signal runs inside its own runCatching, so a failing signal is logged and
        // the rest of the batch still applies.
        ActivityTypeCatalog.sanitize(signals).forEach { signal ->
            runCatching {
                applyTransitionEvent(signal)
            }.onFailure { error ->
                ErrorLogger.log(TAG, "Failed to process activity transition event", error)
            }
        }
    }

    fun resetMovementState() {
        movementActive = false
        activeMovementLabel = MOVEMENT_INACTIVE
        inactiveActivityType = null
        inactiveConfidence = 0
    }

    /**
     * The first matching branch wins. An EXIT of any type other than IN_VEHICLE, or an ENTER of a
     * type the catalog treats as neither active nor inactive, leaves the state unchanged.
     */
    private fun applyTransitionEvent(signal: ActivityTransitionSignal) {
        if (signal.transition == TransitionKind.ENTER &&
            ActivityTypeCatalog.isActiveMovementType(signal.activityType)
        ) {
            movementActive = true
            activeMovementLabel = ActivityTypeCatalog.activityTypeLabel(signal.activityType)
            inactiveActivityType = null
            inactiveConfidence = 0
            return
        }

        if (signal.transition == TransitionKind.ENTER &&
            ActivityTypeCatalog.isInactiveMovementType(signal.activityType)
        ) {
            movementActive = false
            activeMovementLabel = MOVEMENT_INACTIVE
            inactiveActivityType = signal.activityType
            inactiveConfidence = DEFAULT_INACTIVE_CONFIDENCE
            return
        }

        if (signal.transition == TransitionKind.EXIT &&
            signal.activityType == ActivityType.IN_VEHICLE
        ) {
            // Leaving a vehicle clears the stored type but keeps full confidence, so isInVehicle
            // turns false and isStillForSleep reports still.
            movementActive = false
            activeMovementLabel = MOVEMENT_INACTIVE
            inactiveActivityType = null
            inactiveConfidence = DEFAULT_INACTIVE_CONFIDENCE
        }
    }
}
