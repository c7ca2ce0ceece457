/*
 * Starts a water sync refresh when Health Connect sync is enabled in the current dashboard
 * preferences. Otherwise it records an error result.
 */
package app.home

import app.bootstrap.AppContainer

internal class SyncEnabledCheck(private val owner: HomeViewModel) {
    suspend fun run() {
        val repository = AppContainer.waterRepository
        // The flow's value is read once, so the choice follows the preferences as they are at call
        // time.
        if (repository.dashboardFlow.value.syncPreferences.isHealthConnectSyncEnabled) {
            repository.refreshSync()
        } else {
            owner.updateState {
                it.copy(
                    lastSyncResult =
                        HealthConnectSyncResult.Error("Health Connect sync is disabled."),
                )
            }
        }
    }
}
