/*
 * Refreshes yesterday's sleep state for the home screen. When sleep tracking is off, it instead
 * marks tracking as disabled in the view model's state.
 */
package app.home

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder

internal class SleepRefresh(private val owner: HomeViewModel) {
    suspend fun run() {
        if (!AppContainer.isSleepTrackingEnabled()) {
            owner.updateState {
                it.copy(
                    sleepTrackingUiState = SleepTrackingUiState(isSleepTrackingEnabled = false),
                )
            }
            // Returning early means no flush or refresh runs while tracking is disabled.
            return
        }
        AppContainer.sleepTrackingCoordinator.flushInProgressIfNeeded()
        YesterdaySleepStateHolder.refresh(AppContainer.sleepSessionRepository)
    }
}
