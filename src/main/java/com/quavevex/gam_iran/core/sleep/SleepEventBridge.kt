/*
 * Turns screen changes and activity transition signals into sleep events with wall-clock instants.
 * Activity signals carry elapsed-realtime nanoseconds, which are mapped to epoch time using the
 * current clocks. Entering a still-for-sleep activity gives a still event and leaving it gives a
 * moving event. Entering certain movement types gives a walking, running or moving event.
 */
package com.quavevex.gam_iran.core.sleep

import android.os.SystemClock

import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind

import java.time.Instant

/**
 * Converts activity transitions (enter/exit) and screen changes
 * into [SleepEvent] inputs for [SleepEventProcessor].
 */
object SleepEventBridge {
    /** Converts an elapsed-realtime timestamp (nanos) to [Instant]. */
    fun elapsedRealtimeToInstant(elapsedRealTimeNanos: Long): Instant {
        val uptimeMillis = elapsedRealTimeNanos / 1_000_000L
        // Boot time in epoch millis is the wall clock minus elapsed realtime, and adding the
        // event's elapsed millis gives its wall time. For example, now 1,000,000 ms, elapsed
        // 400,000 ms and event 350,000 ms map to 950,000 ms.
        val mapped = System.currentTimeMillis() - SystemClock.elapsedRealtime() + uptimeMillis
        return Instant.ofEpochMilli(mapped)
    }

    fun screenOff(timestamp: Instant = Instant.now()): SleepEvent =
        SleepEvent(SleepEventType.SCREEN_OFF, timestamp)

    fun screenOn(timestamp: Instant = Instant.now()): SleepEvent =
        SleepEvent(SleepEventType.SCREEN_ON, timestamp)

    fun fromActivityTransition(signal: ActivityTransitionSignal): SleepEvent? {
        val timestamp = elapsedRealtimeToInstant(signal.elapsedRealtimeNanos)
        return when (signal.transition) {
            TransitionKind.ENTER -> {
                if (ActivityTypeCatalog.isStillForSleep(signal.activityType)) {
                    SleepEvent(SleepEventType.ACTIVITY_STILL, timestamp)
                } else {
                    wakeEventForActivityType(signal.activityType, timestamp)
                }
            }
            // Exits from activities that are not still for sleep carry no sleep meaning and map to
            // null.
            TransitionKind.EXIT -> {
                if (ActivityTypeCatalog.isStillForSleep(signal.activityType)) {
                    SleepEvent(SleepEventType.ACTIVITY_MOVING, timestamp)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Null results, such as unlisted activity types, are dropped from the list.
     */
    fun fromActivityTransitions(signals: List<ActivityTransitionSignal>): List<SleepEvent> =
        signals.mapNotNull { fromActivityTransition(it) }

    private fun wakeEventForActivityType(activityType: ActivityType, timestamp: Instant): SleepEvent? =
        when (activityType) {
            ActivityType.WALKING ->
                SleepEvent(SleepEventType.ACTIVITY_WALKING, timestamp)
            ActivityType.RUNNING ->
                SleepEvent(SleepEventType.ACTIVITY_RUNNING, timestamp)
            ActivityType.ON_FOOT,
            ActivityType.IN_VEHICLE,
            ActivityType.ON_BICYCLE ->
                SleepEvent(SleepEventType.ACTIVITY_MOVING, timestamp)
            else -> null
        }
}
