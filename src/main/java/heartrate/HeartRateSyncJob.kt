package heartrate

import app.database.HeartRateSyncRepository

/** Keeps [BootstrapChainContinuation] on the newest stored reading for as long as the process runs. */
class HeartRateSyncJob(private val repository: HeartRateSyncRepository) {
    suspend fun run() {
        repository.observeLatest().collect { reading ->
            BootstrapChainContinuation.publish(reading?.bpm)
        }
    }
}
