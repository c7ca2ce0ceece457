package app.home

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

internal class HeartRateLoad(private val owner: HomeViewModel) {
    suspend fun run() {
        val bpm = AppContainer.heartRateRepository.latestForDashboardSuspend()?.bpm
        // A missing reading shows a dash, clearing any previously shown heart rate.
        owner.updateState { it.copy(heartRateBpm = bpm?.let(PersianNumberFormatter::formatInt) ?: "—") }
    }
}
