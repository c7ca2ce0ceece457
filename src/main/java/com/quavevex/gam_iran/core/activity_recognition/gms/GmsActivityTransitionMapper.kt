package com.quavevex.gam_iran.core.activity_recognition.gms

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind

object GmsActivityTransitionMapper {
    fun toDomain(events: List<ActivityTransitionEvent>): List<ActivityTransitionSignal> {
        // Events whose activity or transition code is not recognised are dropped, and the rest
        // keep their order; for example, three events where one has an unmapped activity code give
        // two signals.
        return events.mapNotNull(::toDomain)
    }

    /**
     * Both codes must map, or the event yields null; the timestamp is taken from the event as is.
     */
    fun toDomain(event: ActivityTransitionEvent): ActivityTransitionSignal? {
        val activity = toActivityType(event.activityType) ?: return null
        val transition = toTransitionKind(event.transitionType) ?: return null
        return ActivityTransitionSignal(
            activityType = activity,
            transition = transition,
            elapsedRealtimeNanos = event.elapsedRealTimeNanos,
        )
    }

    private fun toActivityType(code: Int): ActivityType? {
        // Covers seven DetectedActivity codes; any other code, such as DetectedActivity.TILTING,
        // returns null and drops the event.
        return when (code) {
            DetectedActivity.IN_VEHICLE -> ActivityType.IN_VEHICLE
            DetectedActivity.ON_BICYCLE -> ActivityType.ON_BICYCLE
            DetectedActivity.ON_FOOT -> ActivityType.ON_FOOT
            DetectedActivity.WALKING -> ActivityType.WALKING
            DetectedActivity.RUNNING -> ActivityType.RUNNING
            DetectedActivity.STILL -> ActivityType.STILL
            DetectedActivity.UNKNOWN -> ActivityType.UNKNOWN
            else -> null
        }
    }

    private fun toTransitionKind(code: Int): TransitionKind? {
        return when (code) {
            ActivityTransition.ACTIVITY_TRANSITION_ENTER -> TransitionKind.ENTER
            ActivityTransition.ACTIVITY_TRANSITION_EXIT -> TransitionKind.EXIT
            else -> null
        }
    }

    fun toGmsActivityType(activityType: ActivityType): Int? {
        // The when is exhaustive over ActivityType, so a new enum constant fails to compile until
        // it is mapped here. UNKNOWN maps to null, so the provider never registers for it, though
        // incoming UNKNOWN events still map in toActivityType.
        return when (activityType) {
            ActivityType.WALKING -> DetectedActivity.WALKING
            ActivityType.RUNNING -> DetectedActivity.RUNNING
            ActivityType.ON_FOOT -> DetectedActivity.ON_FOOT
            ActivityType.IN_VEHICLE -> DetectedActivity.IN_VEHICLE
            ActivityType.ON_BICYCLE -> DetectedActivity.ON_BICYCLE
            ActivityType.STILL -> DetectedActivity.STILL
            ActivityType.UNKNOWN -> null
        }
    }

    fun toGmsTransitionType(transition: TransitionKind): Int {
        // Unlike the activity mapping, this never returns null, since both TransitionKind values
        // have a GMS code.
        return when (transition) {
            TransitionKind.ENTER -> ActivityTransition.ACTIVITY_TRANSITION_ENTER
            TransitionKind.EXIT -> ActivityTransition.ACTIVITY_TRANSITION_EXIT
        }
    }
}
