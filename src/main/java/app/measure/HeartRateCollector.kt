package app.measure

import app.database.HeartRateSyncRepository
import app.database.TableFlows

internal class HeartRateCollector(
    private val repository: HeartRateSyncRepository,
    private val viewModel: HeartRateViewModel,
) {

    /**
     * Suspends while the heart_rate_reading table flow is collected; emitted values are discarded.
     */
    suspend fun collectReadings() {
        TableFlows.createTableFlow(
            repository.dao.database,
            arrayOf("heart_rate_reading"),
            onFetch = { repository.latest() },
        ).collect { }
    }

}
