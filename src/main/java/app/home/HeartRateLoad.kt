package app.home

import app.bootstrap.AppContainer

internal class HeartRateLoad(private val owner: HomeViewModel) {
    suspend fun run() {
        val bpm = AppContainer.heartRateRepository.latestForDashboardSuspend()?.bpm
        // A missing reading stores null, clearing any previously shown heart rate.
        owner.updateState { it.copy(latestHeartRateBpm = bpm) }
    }
}
