/*
 * Names the events that can start step-tracking recovery and sorts them with two fixed sets. Every
 * debounced trigger is also a maintenance trigger, and APP_LAUNCH, PERMISSIONS, BOOT and
 * INFRASTRUCTURE are in neither set.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

enum class RecoveryTrigger {
    APP_LAUNCH,
    PERMISSIONS,
    BOOT,
    USER_PRESENT,
    WATCHDOG,
    SCREEN_ON,
    TASK_REMOVED,
    ACTIVITY_RECOGNITION,
    INFRASTRUCTURE,
    ;

    val debounce: Boolean
        get() = this in DEBOUNCED_TRIGGERS

    val isMaintenance: Boolean
        get() = this in MAINTENANCE_TRIGGERS

    companion object {
        private val MAINTENANCE_TRIGGERS = setOf(
            WATCHDOG,
            SCREEN_ON,
            TASK_REMOVED,
            ACTIVITY_RECOGNITION,
            USER_PRESENT,
        )

        private val DEBOUNCED_TRIGGERS = setOf(
            SCREEN_ON,
            USER_PRESENT,
            ACTIVITY_RECOGNITION,
        )
    }
}
