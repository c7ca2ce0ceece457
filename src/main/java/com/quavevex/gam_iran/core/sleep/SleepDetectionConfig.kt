package com.quavevex.gam_iran.core.sleep

import com.quavevex.gam_iran.core.shared.date.DateUtils

import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId

/**
 * Thresholds and time-of-day rules for sleep session detection.
 *
 * Defaults are for overnight tracking (not development test settings).
 */
data class SleepDetectionConfig(
    /** Earliest local time sleep may start. */
    val eveningStart: LocalTime = LocalTime.of(20, 0),
    /** Latest local time sleep may end. */
    val morningCutoff: LocalTime = LocalTime.of(6, 0),
    /** Wake must persist this long before ending sleep. */
    val wakeGracePeriod: Duration = Duration.ofMinutes(5),
    /** Shortest sleep interval kept after validation. */
    val minimumDuration: Duration = Duration.ofHours(3),
    /** Time zone used for clock-based rules. */
    val zoneId: ZoneId = DateUtils.localZone(),
    /** When true, only screen on/off events are used for detection. */
    val screenOnlyDetection: Boolean = false,
    /** Whether activity transition events take part in detection. */
    val activityRecognitionEnabled: Boolean = true,
) {
    /**
     * Development starts the evening at midnight and cuts off at 23:59:59, so nearly every clock
     * time falls inside both limits.
     */
    companion object {
        /**
         * Equal to the no-argument constructor; as a data class, any config with the same fields
         * compares equal to it.
         */
        val Default = SleepDetectionConfig()

        /**
         * Test settings for development — no evening/morning gate, 1-minute wake grace and minimum,
         * screen-only detection.
         */
        val Development = SleepDetectionConfig(
            eveningStart = LocalTime.MIDNIGHT,
            morningCutoff = LocalTime.of(23, 59, 59),
            wakeGracePeriod = Duration.ofMinutes(1),
            minimumDuration = Duration.ofMinutes(1),
            screenOnlyDetection = true,
        )
    }
}
