/*
 * Loads the sleep sessions recorded for one wake date and picks the one with the most minutes. Its
 * start and end instants are turned into local date-times in the owner's zone; if there are no
 * sessions, fixed default times are used instead. The bed and wake fields are then written into
 * the owner's state as the sleep edit dialog, so the dialog opens already filled in.
 */
package app.health.summary

import app.bootstrap.AppContainer
import app.health.ui.HealthMetricsUiState
import app.health.ui.SleepEditDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

internal class LongestSleepSessionUpdater(
    private val wakeDate: LocalDate,
    private val owner: HealthMetricsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = AppContainer
        val repository = AppContainer.sleepSessionRepository

        val sessions = repository.getSessionsForWakeDate(wakeDate)
        // On a tie in durationMinutes, maxByOrNull keeps the first such session in the returned
        // order, and it gives null for an empty list.
        val longest = sessions.maxByOrNull { it.durationMinutes }
        val startDt: LocalDateTime
        val endDt: LocalDateTime
        if (longest != null) {
            // bedDate comes from startDt, so a session starting at 23:30 the night before gives
            // the day before wakeDate.
            startDt = longest.startTime.atZone(owner.zone).toLocalDateTime()
            endDt = longest.endTime.atZone(owner.zone).toLocalDateTime()
        } else {
            // No recorded session: default to 22:00 the evening before until 07:00 on the wake date
            startDt = LocalDateTime.of(wakeDate.minusDays(1), LocalTime.of(22, 0))
            endDt = LocalDateTime.of(wakeDate, LocalTime.of(7, 0))
        }

        // sessionId is null only when the defaults were used.
        val editState = SleepEditDialogState(
            wakeDate = wakeDate,
            sessionId = longest?.id,
            bedHour = startDt.hour,
            bedMinute = startDt.minute,
            bedDate = startDt.toLocalDate(),
            wakeHour = endDt.hour,
            wakeMinute = endDt.minute,
        )
        owner.mutableState.update { current ->
            current.copy(sleepEditDialog = editState)
        }
    }
}
