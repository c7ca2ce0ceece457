package com.quavevex.gam_iran.core.activity_recognition.hms

import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind

object HmsActivityTransitionMapper {

    const val HMS_VEHICLE = 100
    const val HMS_BIKE = 101
    const val HMS_FOOT = 102
    const val HMS_STILL = 103
    const val HMS_WALKING = 107
    const val HMS_RUNNING = 108

    const val HMS_ENTER = 0
    const val HMS_EXIT = 1

    private fun toTransitionKind(conversionTypeCode: Int): TransitionKind? = when (conversionTypeCode) {
        HMS_ENTER -> TransitionKind.ENTER
        HMS_EXIT -> TransitionKind.EXIT
        else -> null
    }

    /**
     * The inverse of toHmsActivityType for the six mapped types; any other code gives null.
     */
    private fun toActivityType(activityTypeCode: Int): ActivityType? = when (activityTypeCode) {
        HMS_VEHICLE -> ActivityType.IN_VEHICLE
        HMS_BIKE -> ActivityType.ON_BICYCLE
        HMS_FOOT -> ActivityType.ON_FOOT
        HMS_STILL -> ActivityType.STILL
        HMS_WALKING -> ActivityType.WALKING
        HMS_RUNNING -> ActivityType.RUNNING
        else -> null
    }

    /**
     * Both codes must map or the result is null; for example, 107 with 1 gives WALKING with EXIT,
     * carrying the timestamp unchanged.
     */
    fun toDomain(
        activityTypeCode: Int,
        conversionTypeCode: Int,
        elapsedRealtimeNanos: Long
    ): ActivityTransitionSignal? {
        val type = toActivityType(activityTypeCode) ?: return null
        val kind = toTransitionKind(conversionTypeCode) ?: return null
        return ActivityTransitionSignal(activityType = type, transition = kind, elapsedRealtimeNanos = elapsedRealtimeNanos)
    }

    fun toHmsActivityType(activityType: ActivityType): Int? = when (activityType) {
        ActivityType.IN_VEHICLE -> HMS_VEHICLE
        ActivityType.ON_BICYCLE -> HMS_BIKE
        ActivityType.ON_FOOT -> HMS_FOOT
        ActivityType.STILL -> HMS_STILL
        ActivityType.RUNNING -> HMS_RUNNING
        ActivityType.WALKING -> HMS_WALKING
        // UNKNOWN has no HMS code, so buildConversionList skips it.
        ActivityType.UNKNOWN -> null
    }

    fun toHmsConversionType(transition: TransitionKind): Int = when (transition) {
        TransitionKind.ENTER -> HMS_ENTER
        TransitionKind.EXIT -> HMS_EXIT
    }
}
