/*
 * Holds one activity change in backend-neutral form, timestamped in elapsed-realtime nanoseconds.
 */
package com.quavevex.gam_iran.core.activity_recognition.domain

data class ActivityTransitionSignal(
    val activityType: ActivityType,
    val transition: TransitionKind,
    val elapsedRealtimeNanos: Long,
)
