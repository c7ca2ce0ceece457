/*
 * Collects health rows not yet synced, uploads them to the server in one JSON request and then
 * flags them as synced. The mutex-guarded sync method drives everything: it checks login and the
 * bootstrap gate, writes the live step snapshot into the daily summary, and reads unsynced steps,
 * hydration, sleep and heart rate rows. It then gathers full-day totals for every affected day and
 * builds the request from them. A successful upload marks the rows read earlier as synced, while
 * an upload found empty only clears rows that carry no data.
 */
package app.workout

import app.database.AppMetaStore
import app.database.DailyStepSyncManager
import app.database.HeartRateSyncRepository
import app.network.ApiCaller
import app.network.GsonProvider
import app.steps.StepMetaHolder
import app.steps2.StepRepository
import app.upload.buildWorkoutUploadRequest
import app.upload.isEmptyUpload
import com.quavevex.gam_iran.core.auth.TokenStore
import com.quavevex.gam_iran.core.bootstrap.StepBootstrapGate
import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.sleep.SleepSessionRepository
import com.quavevex.gam_iran.core.workout.WorkoutApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads unsynced steps, hydration, sleep and heart rate rows in one request
 * and marks them as synced when the upload succeeds.
 */
class HealthSyncTask(
    private val tokenStore: TokenStore,
    private val workoutApi: WorkoutApi,
    private val executor: ApiCaller,
    private val dailyStepRepository: DailyStepSyncManager,
    private val hydrationDailyRepository: HydrationDailyRepository,
    private val sleepSessionRepository: SleepSessionRepository,
    private val heartRateRepository: HeartRateSyncRepository,
    private val appMetaStore: AppMetaStore,
    private val stepSessionMetaStore: StepMetaHolder
) {

    // Only one sync runs at a time.
    private val mutex = Mutex()

    /** Writes the live step counter of the current session into the daily summary. */
    suspend fun persistLiveSteps() {
        // Reads the shared in-memory step state, so the summary reflects whatever the step tracker
        // last published.
        val snapshot = StepRepository.state.value
        // A missing or blank stored session key falls back to today's key, so the live count still
        // lands on some day.
        val dayKey = stepSessionMetaStore.appMetaStore.getString("step_session_date_key")
            ?.takeIf { !it.isBlank() }
            ?: DateUtils.todayKey()
        dailyStepRepository.upsertDailySummary(
            dayKey,
            snapshot.todaySteps,
            snapshot.rawTotalStepsToday,
            snapshot.todayCalories,
            "step_tracking_service"
        )
        val sensorTotal = snapshot.lastSensorValue
        // Only a positive sensor reading is stored, so a zero reading never overwrites the last
        // known total.
        if (sensorTotal > 0L) {
            stepSessionMetaStore.appMetaStore.writeLong("step_last_sensor_total", sensorTotal.coerceAtLeast(0L))
        }
    }

    /** Marks rows without any data as synced when there is nothing to upload. */
    suspend fun markEmptyRowsSynced(
        steps: List<DailyStepSummaryEntity>,
        hydration: List<HydrationDailyEntity>,
        sleep: List<SleepSessionEntity>
    ) {
        // A step row counts as empty only when both steps and calories are at most zero; a row
        // with 0 steps but 12.5 calories stays unsynced.
        val emptyStepIds = steps
            .filter { it.stepCount <= 0 && it.caloriesBurned <= 0.0 }
            .map { it.id }
        if (emptyStepIds.isNotEmpty()) {
            dailyStepRepository.refreshSyncTimes(ArrayList(emptyStepIds))
        }

        val emptyHydrationRows = hydration.filter { it.consumedMl <= 0 }
        if (emptyHydrationRows.isNotEmpty()) {
            hydrationDailyRepository.markSynced(emptyHydrationRows)
        }

        // Sleep sessions with zero or negative duration are treated as empty.
        val emptySleepIds = sleep
            .filter { it.durationMinutes <= 0L }
            .map { it.sessionId }
        if (emptySleepIds.isEmpty()) {
            return
        }
        sleepSessionRepository.markSynced(emptySleepIds)
    }

    /** Returns the number of uploaded rows, or a failure. */
    suspend fun sync(): ApiResult<Int> {
        // Because withLock is inline, each early return leaves sync directly, and the lock is
        // still released.
        return mutex.withLock {
            if (!tokenStore.isLoggedIn) {
                return ApiResult.Failure(
                    "\u06a9\u0627\u0631\u0628\u0631 \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a."
                )
            }
            // Until the bootstrap gate reports completion, sync reports zero uploads and reads or
            // writes no rows.
            if (!StepBootstrapGate.isCompleted(appMetaStore)) {
                return ApiResult.Success(0)
            }

            // Runs before the unsynced queries so that today's live step count is included in this
            // upload.
            persistLiveSteps()

            val steps = dailyStepRepository.findUnsynced()
            val hydration = hydrationDailyRepository.findUnsynced()
            val sleep = sleepSessionRepository.findUnsynced()
            val heartRates = heartRateRepository.findUnsynced()
            if (steps.isEmpty() && hydration.isEmpty() && sleep.isEmpty() && heartRates.isEmpty()) {
                return ApiResult.Success(0)
            }

            // The set merges day keys from steps, hydration and sleep, so a day with both steps
            // and hydration appears once; heart rate rows add no day keys.
            val dayKeys = buildSet {
                addAll(steps.map { it.date })
                addAll(hydration.map { it.dayKey })
                addAll(sleep.map { it.wakeDateKey })
            }

            // The payload carries the full day totals, not only the unsynced rows.
            val stepsByDay = buildMap {
                for (dayKey in dayKeys) {
                    dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(dayKey)?.let { put(dayKey, it) }
                }
            }
            val hydrationByDay = buildMap {
                for (dayKey in dayKeys) {
                    hydrationDailyRepository.getByDayKey(dayKey)?.let { put(dayKey, it) }
                }
            }
            // Every collected day gets an entry here, unlike the two maps above, which skip days
            // with no stored row.
            val sleepMinutesByDay = buildMap {
                for (dayKey in dayKeys) {
                    put(dayKey, sleepSessionRepository.totalMinutesForWakeDateKey(dayKey))
                }
            }

            val dto = buildWorkoutUploadRequest(dayKeys, stepsByDay, hydrationByDay, sleepMinutesByDay, heartRates)
            // When the built request has nothing to send, only data-less step, hydration and sleep
            // rows are marked, so they stop coming back from the unsynced queries.
            if (isEmptyUpload(dto)) {
                markEmptyRowsSynced(steps, hydration, sleep)
                return ApiResult.Success(0)
            }

            val body = GsonProvider.getDefaultGson().toJson(dto).toRequestBody("application/json".toMediaType())
            val result = executor.executeWithAuth({ workoutApi.uploadWorkouts(body) }, { Unit }, true)
            when (result) {
                is ApiResult.Success -> {
                    // Marks exactly the rows read before the upload, so rows written during the
                    // request stay unsynced for the next run.
                    dailyStepRepository.updateEntities(steps)
                    hydrationDailyRepository.markSynced(hydration)
                    sleepSessionRepository.markSynced(sleep.map { it.sessionId })
                    heartRateRepository.markSynced(ArrayList(heartRates.map { it.id }))
                    // For example, 2 step rows, 1 hydration row, 0 sleep sessions and 5 heart rate
                    // rows return Success(8).
                    ApiResult.Success(steps.size + hydration.size + sleep.size + heartRates.size)
                }
                is ApiResult.Failure -> result
            }
        }
    }
}
