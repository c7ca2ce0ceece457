/*
 * Pure time arithmetic for sleep sessions: whole-minute durations, session construction and
 * validation, and checks of an instant's local time against a SleepDetectionConfig's evening start
 * and morning cutoff in its zone. The window wraps past midnight, so the window check uses OR and
 * a window can start on the previous day.
 */
package com.quavevex.gam_iran.core.sleep

import java.time.Duration
import java.time.Instant

object SleepCalculator {
    fun buildSession(
        id: String,
        startTime: Instant,
        endTime: Instant,
        isManualEdited: Boolean = false,
    ): SleepSession =
        SleepSession(
            id = id,
            startTime = startTime,
            endTime = endTime,
            durationMinutes = durationMinutes(startTime, endTime),
            isManualEdited = isManualEdited,
        )

    fun computeSleepStart(
        lastScreenOffTime: Instant,
        lastStillStateTime: Instant,
    ): Instant =
        if (lastScreenOffTime.isAfter(lastStillStateTime)) lastScreenOffTime else lastStillStateTime

    fun durationMinutes(startTime: Instant, endTime: Instant): Long {
        // A reversed pair throws IllegalArgumentException, which buildSession and isValidSession
        // pass on. toMinutes truncates, so 89 min 59 s counts as 89.
        require(!endTime.isBefore(startTime)) { "endTime must be >= startTime" }
        return Duration.between(startTime, endTime).toMinutes()
    }

    fun isAfterEveningThreshold(
        instant: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Boolean {
        val localTime = instant.atZone(config.zoneId).toLocalTime()
        return !localTime.isBefore(config.eveningStart)
    }

    fun isAfterMorningCutoff(
        instant: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Boolean {
        val localTime = instant.atZone(config.zoneId).toLocalTime()
        // The check includes the cutoff itself, which makes isBeforeMorningCutoff strict.
        return !localTime.isBefore(config.morningCutoff)
    }

    fun isBeforeMorningCutoff(
        instant: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Boolean = !isAfterMorningCutoff(instant, config)

    fun isInSleepWindow(
        instant: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Boolean {
        val localTime = instant.atZone(config.zoneId).toLocalTime()
        // For example, with an evening start of 21:00 and a cutoff of 06:00, both 23:30 and 02:00
        // fall inside the window and 12:00 does not.
        return !localTime.isBefore(config.eveningStart) || localTime.isBefore(config.morningCutoff)
    }

    fun isValidSession(
        startTime: Instant,
        endTime: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Boolean {
        val durationMinutes = durationMinutes(startTime, endTime)
        return durationMinutes >= config.minimumDuration.toMinutes()
    }

    fun sleepWindowStart(
        now: Instant = Instant.now(),
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Instant {
        val zonedNow = now.atZone(config.zoneId)
        val localDate = zonedNow.toLocalDate()
        val baseDate =
            if (zonedNow.toLocalTime().isBefore(config.morningCutoff)) {
                localDate.minusDays(1)
            } else {
                localDate
            }
        return baseDate
            .atTime(config.eveningStart)
            .atZone(config.zoneId)
            .toInstant()
    }
}
