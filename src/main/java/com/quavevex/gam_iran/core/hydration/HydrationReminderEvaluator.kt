/*
 * Decides whether a hydration reminder should show now, checking in order the activation and
 * reminders flags, a daily time window, whether today's intake already reached its goal, and then
 * the reminder mode. Time mode shows a reminder as soon as the earlier checks pass. Activity mode
 * compares today's step count against a step baseline kept in the store's prefs, together with the
 * day key and the time a reminder was last shown. The baseline is rewritten only when a new day
 * starts or a reminder is shown.
 */
package com.quavevex.gam_iran.core.hydration

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.shared.date.DateUtils
import hydration.ReminderMode
import storage.HydrationStore
import java.time.LocalTime
import java.time.ZoneId

class HydrationReminderEvaluator(
    private val store: HydrationStore,
    private val dailyRepository: HydrationDailyRepository,
    private val todaySteps: suspend () -> Int,
    private val zoneId: ZoneId = DateUtils.localZone(),
    private val nowMs: () -> Long = { System.currentTimeMillis() }
) {
    suspend fun shouldShowReminder(now: LocalTime = LocalTime.now(zoneId)): Boolean {
        if (!store.prefs.getBoolean("hydration.activated", true)) return false
        if (!store.prefs.getBoolean("hydration.remindersEnabled", true)) return false
        if (!isWithinReminderWindow(now)) return false
        if (isDailyGoalMet()) return false

        val mode = store.prefs.getString("hydration.mode", "activity") ?: "activity"
        return when (ReminderMode.parse(mode)) {
            ReminderMode.TIME -> true
            ReminderMode.ACTIVITY -> shouldShowActivityReminder()
        }
    }

    private suspend fun isDailyGoalMet(): Boolean {
        val todayKey = DateUtils.todayKey(zoneId)
        // With no record for today, the goal counts as not met, so reminders keep going.
        val daily = dailyRepository.getByDayKey(todayKey) ?: return false
        return daily.consumedMl >= daily.goalMl
    }

    private fun isWithinReminderWindow(now: LocalTime): Boolean {
        val from = parseTime(store.prefs.getString("hydration.fromTime", "08:00") ?: "08:00") ?: return false
        val to = parseTime(store.prefs.getString("hydration.toTime", "22:00") ?: "22:00") ?: return false
        // Equal start and end give an empty window, not an all-day one.
        if (from == to) return false

        // A window whose start is after its end wraps past midnight.
        return if (from.isBefore(to)) {
            // With 08:00–22:00, 21:59 passes and 22:01 does not; both ends are inclusive.
            now >= from && now <= to
        } else {
            // With 22:00–06:00, 23:30 passes the first test, 05:00 passes the second, and 12:00
            // passes neither.
            now >= from || now <= to
        }
    }

    private fun parseTime(value: String): LocalTime? = DateUtils.parseLocalTime(value)

    private suspend fun shouldShowActivityReminder(): Boolean {
        val todayKey = DateUtils.todayKey(zoneId)
        val lastDayKey = store.prefs.getString(KEY_REMINDER_DAY_KEY, "") ?: ""
        if (lastDayKey != todayKey) {
            // First check of a new day only records the step baseline.
            store.prefs.edit().putString(KEY_REMINDER_DAY_KEY, todayKey).apply()
            // The baseline is the step count at the first activity check of the day, so steps
            // taken earlier that day never trigger a reminder.
            val baselineSteps = todaySteps()
            store.prefs.edit().putInt(KEY_REMINDER_STEP_BASELINE, baselineSteps).apply()
            return false
        }

        val currentSteps = todaySteps()
        val shouldShow = HydrationActivityReminderPolicy.shouldNotify(
            currentSteps,
            store.prefs.getInt(KEY_REMINDER_STEP_BASELINE, 0),
            store.prefs.getInt("hydration.stepInterval", 2000),
            store.prefs.getLong(KEY_REMINDER_LAST_SHOWN_AT_MS, 0L),
            nowMs()
        )

        if (!shouldShow) return false

        // After a reminder, the baseline moves to the current count, so the next comparison starts
        // from this point rather than from the morning baseline.
        store.prefs.edit().putInt(KEY_REMINDER_STEP_BASELINE, currentSteps).apply()
        // nowMs is read again here, so the stored time can be slightly later than the value the
        // policy saw.
        store.prefs.edit().putLong(KEY_REMINDER_LAST_SHOWN_AT_MS, nowMs()).apply()
        return true
    }

    private companion object {
        const val KEY_REMINDER_DAY_KEY = "hydration.reminder.dayKey"
        const val KEY_REMINDER_STEP_BASELINE = "hydration.reminder.stepBaseline"
        const val KEY_REMINDER_LAST_SHOWN_AT_MS = "hydration.reminder.lastShownAtMs"
    }
}
