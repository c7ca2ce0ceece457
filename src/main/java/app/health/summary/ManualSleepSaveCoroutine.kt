/*
 * Saves a manually edited sleep session. run converts start and end to instants in the view
 * model's zone and saves them for the dialog's wake date with its session id. It then schedules an
 * activity sync and refreshes the view model in order.
 */
package app.health.summary

import android.app.Application
import app.bootstrap.AppContainer
import app.health.ui.SleepEditDialogState
import app.persistence.dao.ActivitySyncScheduler
import java.time.LocalDateTime

internal class ManualSleepSaveCoroutine(
    private val start: LocalDateTime,
    private val viewModel: HealthMetricsViewModel,
    private val end: LocalDateTime,
    private val session: SleepEditDialogState,
) {
    suspend fun run() {
        val startInstant = start.atZone(viewModel.zone).toInstant()
        val endInstant = end.atZone(viewModel.zone).toInstant()
        AppContainer.sleepSessionRepository.saveManualSessionForWakeDate(
            wakeDate = session.wakeDate,
            startTime = startInstant,
            endTime = endInstant,
            existingSessionId = session.sessionId,
        )
        ActivitySyncScheduler.scheduleActivitySync(viewModel.getApplication<Application>())
        // The dialog is cleared before the suspending reload, so it closes even while sleep
        // minutes are still loading.
        viewModel.updateState()
        viewModel.loadSleepMinutes()
        viewModel.refreshHistory()
    }
}
