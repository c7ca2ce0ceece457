package heartrate

import app.database.HeartRateSyncRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The newest heart rate in the local database, null when there is none. */
object BootstrapChainContinuation {
    private val _heartRate = MutableStateFlow<Int?>(null)
    val heartRate: StateFlow<Int?> = _heartRate.asStateFlow()

    fun publish(bpm: Int?) {
        _heartRate.value = bpm
    }

    /** One-shot read that sets the value from the database. */
    suspend fun syncHeartRates(repository: HeartRateSyncRepository) {
        publish(repository.latestForDashboardSuspend()?.bpm)
    }
}
