/*
 * Removes the last logged cup only when Health Connect sync is enabled. Otherwise it leaves the
 * cups alone and stores a sync-disabled error.
 */
package app.home

import app.bootstrap.AppContainer

internal class SyncEnabledFlush(private val owner: HomeViewModel) {
    suspend fun run() {
        val repository = AppContainer.waterRepository
        if (repository.dashboardFlow.value.syncPreferences.isHealthConnectSyncEnabled) {
            repository.removeLastCup()
        } else {
            // The error replaces any earlier lastSyncResult, and copy keeps the other state
            // fields.
            owner.updateState {
                it.copy(
                    lastSyncResult =
                        HealthConnectSyncResult.Error("Health Connect sync is disabled."),
                )
            }
        }
    }
}
