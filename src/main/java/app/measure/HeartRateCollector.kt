package app.measure

import app.database.HeartRateSyncRepository
import kotlinx.coroutines.flow.map

internal class HeartRateCollector(
    private val repository: HeartRateSyncRepository,
    private val viewModel: HeartRateViewModel,
) {

    /**
     * Suspends while the heart_rate_reading table flow is collected; emitted values are discarded.
     */
    suspend fun collectReadings() {
        repository.heartRateReadingDao.__db.invalidationTracker.createFlow(
            "heart_rate_reading",
        ).map { repository.heartRateReadingDao.getHeartRateReadingsNewestFirst() }.collect { }
    }

}
