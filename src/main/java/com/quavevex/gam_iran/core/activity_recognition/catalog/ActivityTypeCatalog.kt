/*
 * Classifies activity types for movement and sleep logic, and filters incoming transition signals
 * down to the monitored types. The movement checks and the signal filter run inside runSafely,
 * which logs any throwable through ErrorLogger and returns null, so a failed check reads as false
 * and a failed signal is dropped. ON_FOOT is folded into WALKING before the active test. All lists
 * and sets are fixed when the object is initialized, and nothing else is shared between calls.
 */
package com.quavevex.gam_iran.core.activity_recognition.catalog

import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind
import startup.ErrorLogger

object ActivityTypeCatalog {

    val monitoredTypes: List<ActivityType> = listOf(
        ActivityType.WALKING,
        ActivityType.RUNNING,
        ActivityType.ON_FOOT,
        ActivityType.STILL,
        ActivityType.IN_VEHICLE,
        ActivityType.ON_BICYCLE
    )

    private val activeMovementTypes = setOf(
        ActivityType.WALKING,
        ActivityType.RUNNING
    )

    private val inactiveMovementTypes = setOf(
        ActivityType.STILL,
        ActivityType.IN_VEHICLE
    )

    fun activityTypeLabel(activityType: ActivityType): String = activityType.name

    /**
     * Example: ON_FOOT becomes WALKING, which is in activeMovementTypes, so the result is true;
     * STILL stays STILL and gives false.
     */
    fun isActiveMovementType(activityType: ActivityType): Boolean =
        runSafely("resolve active movement type") {
            normalizeForActiveMovement(activityType) in activeMovementTypes
        } ?: false

    fun isInactiveMovementType(activityType: ActivityType): Boolean =
        runSafely("resolve inactive movement type") {
            activityType in inactiveMovementTypes
        } ?: false

    /**
     * UNKNOWN counts here, but it is not in monitoredTypes, so sanitize drops any signal that
     * carries it.
     */
    fun isStillForSleep(activityType: ActivityType): Boolean =
        activityType == ActivityType.STILL || activityType == ActivityType.UNKNOWN

    fun sanitize(signals: List<ActivityTransitionSignal>): List<ActivityTransitionSignal> {
        // The set is rebuilt on each call and used for the membership test on every signal.
        val allowedTypes = monitoredTypes.toSet()
        // mapNotNull drops both unmonitored signals and signals whose check threw, and it keeps
        // the input order.
        return signals.mapNotNull { signal ->
            runSafely("read activity transition signal") {
                signal.takeIf { it.activityType in allowedTypes }
            }
        }
    }

    fun transitionKindLabel(transition: TransitionKind): String = transition.name

    private fun normalizeForActiveMovement(activityType: ActivityType): ActivityType =
        when (activityType) {
            ActivityType.ON_FOOT -> ActivityType.WALKING
            else -> activityType
        }

    /**
     * Catching Throwable also traps Errors, so callers only ever see a value or null.
     */
    private inline fun <T> runSafely(operation: String, block: () -> T): T? {
        return try {
            block()
        } catch (throwable: Throwable) {
            ErrorLogger.log(TAG, "Activity recognition failed during $operation", throwable)
            null
        }
    }

    private const val TAG = "ActivityRecognition"
}
