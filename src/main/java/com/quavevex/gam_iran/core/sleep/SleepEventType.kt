package com.quavevex.gam_iran.core.sleep

/**
 * Represents the high-level type of a sleep-detection event.
 */
enum class SleepEventType {
    SCREEN_ON,
    SCREEN_OFF,
    ACTIVITY_STILL,
    ACTIVITY_WALKING,
    ACTIVITY_RUNNING,
    ACTIVITY_MOVING,
    /**
     * process() accepts this type but it never changes state or yields a session.
     */
    INACTIVITY,
}
