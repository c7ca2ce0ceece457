/*
 * Backend-neutral activity kinds; UNKNOWN has no GMS registration code but can arrive in events.
 */
package com.quavevex.gam_iran.core.activity_recognition.domain

enum class ActivityType {
    WALKING,
    RUNNING,
    ON_FOOT,
    STILL,
    IN_VEHICLE,
    ON_BICYCLE,
    UNKNOWN,
}
