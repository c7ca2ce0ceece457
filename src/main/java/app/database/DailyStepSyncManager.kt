/*
 * Keeps one step summary row per date key and merges local sensor counts with server values so
 * that stored steps and calories never go down. Each write takes the shared mutex, reads the
 * current row, then writes a merged copy, so two updates for the same date cannot overwrite each
 * other's values. Sync state works by comparing current counts with the last synced snapshot:
 * local upserts and bootstrapToday can leave a row unsynced, findUnsynced lists such rows, and
 * refreshSyncTimes or updateEntities mark them synced after an upload. Dates whose year falls
 * outside the supported range are ignored by the write paths.
 */
package app.database

import app.persistence.dao.StepSummaryDao
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.WorkoutDateParser
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.workout.CalorieCalculator
import kotlinx.coroutines.sync.withLock
import kotlin.math.max

class DailyStepSyncManager(
    val dailyStepSummaryDao: StepSummaryDao,
    private val calorieCalculator: CalorieCalculator
) {
    /**
     * Guards every read-modify-write in this class; loadSummariesForYear and findUnsynced read
     * without it.
     */
    private val mutex = kotlinx.coroutines.sync.Mutex()

    // Date keys start with the year, so "<year>-%" matches every day of that year
    suspend fun loadSummariesForYear(year: Int) =
        dailyStepSummaryDao.getSummariesByDatePattern("$year-%")

    suspend fun upsertDailySummary(
        date: String,
        stepCount: Int,
        rawStepCount: Int,
        caloriesBurned: Double,
        source: String
    ) {
        // The year check runs before the lock, so unsupported dates never wait on it.
        if (!isSupportedYear(date)) return
        mutex.withLock {
            val current = dailyStepSummaryDao.getSummaryByDate(date)
            if (current == null) {
                dailyStepSummaryDao.insertSummary(
                    DailyStepSummaryEntity(
                        date = date,
                        stepCount = stepCount.coerceAtLeast(0),
                        rawStepCount = rawStepCount.coerceAtLeast(0),
                        caloriesBurned = caloriesBurned.coerceAtLeast(0.0),
                        source = source,
                        isSynced = false
                    )
                )
            } else {
                // Values are merged with max, so a lower reading cannot shrink the row: stored
                // 5000 and incoming 4800 keep 5000, and a negative input counts as 0.
                val nextSteps = max(current.stepCount, stepCount.coerceAtLeast(0))
                val nextRaw = max(current.rawStepCount, rawStepCount.coerceAtLeast(0))
                val nextCalories = max(current.caloriesBurned, caloriesBurned.coerceAtLeast(0.0))
                // The row stays synced only if it was synced and no merged value passed the last
                // synced snapshot; with a snapshot of 5000 steps and a merge to 5200, isSynced
                // becomes false.
                dailyStepSummaryDao.upsertSummary(
                    current.copy(
                        stepCount = nextSteps,
                        rawStepCount = nextRaw,
                        caloriesBurned = nextCalories,
                        source = source,
                        isSynced = current.isSynced && nextSteps <= current.lastSyncedStepCount && nextCalories <= current.lastSyncedCalories
                    )
                )
            }
        }
    }

    suspend fun findUnsynced(): List<DailyStepSummaryEntity> =
        dailyStepSummaryDao.findUnsynced()

    /**
     * A missing row for today is inserted with zeros and returned as built, not re-read from the
     * DAO.
     */
    suspend fun getTodaySummary(): DailyStepSummaryEntity {
        val today = DateUtils.todayKey()
        return mutex.withLock {
            dailyStepSummaryDao.getSummaryByDate(today) ?: DailyStepSummaryEntity(
                date = today,
                stepCount = 0,
                rawStepCount = 0,
                caloriesBurned = 0.0,
                source = "sensor"
            ).also { dailyStepSummaryDao.insertSummary(it) }
        }
    }

    suspend fun ensureFromServer(date: String, steps: Int, calories: Int) {
        // Returns without writing when the server date cannot be parsed into a local date key.
        val normalizedDate = WorkoutDateParser.toLocalDateKey(date) ?: return
        if (!isSupportedYear(normalizedDate)) return
        mutex.withLock {
            // A server calorie value of zero or less is replaced by a value computed from the step
            // count.
            val serverCalories = if (calories > 0) calories.toDouble() else calorieCalculator.calculate(steps)
            val current = dailyStepSummaryDao.getSummaryByDate(normalizedDate)
            val nextSteps = max(current?.stepCount ?: 0, steps)
            val nextRaw = current?.rawStepCount ?: 0
            val nextCalories = max(current?.caloriesBurned ?: 0.0, serverCalories)
            // Reusing the current id makes the write target the existing row. isSynced is true
            // only if local values do not exceed the server's: local 6000 steps against server
            // 5500 gives false, so the higher local total is still uploaded.
            dailyStepSummaryDao.insertSummary(
                DailyStepSummaryEntity(
                    id = current?.id ?: 0,
                    date = normalizedDate,
                    stepCount = nextSteps,
                    rawStepCount = nextRaw,
                    caloriesBurned = nextCalories,
                    source = "server_bootstrap",
                    isSynced = nextSteps <= steps && nextCalories <= serverCalories,
                    lastSyncedAt = System.currentTimeMillis(),
                    lastSyncedStepCount = steps,
                    lastSyncedCalories = serverCalories
                )
            )
        }
    }

    /**
     * Marks each row synced and snapshots its current values; ids with no row are skipped.
     */
    suspend fun refreshSyncTimes(ids: ArrayList<Long>) {
        if (ids.isEmpty()) return
        mutex.withLock {
            val now = System.currentTimeMillis()
            ids.forEach { id ->
                val item = dailyStepSummaryDao.getSummaryById(id) ?: return@forEach
                dailyStepSummaryDao.upsertSummary(
                    item.copy(
                        isSynced = true,
                        lastSyncedAt = now,
                        lastSyncedStepCount = item.stepCount,
                        lastSyncedCalories = item.caloriesBurned
                    )
                )
            }
        }
    }

    /**
     * Items hold the values that were actually uploaded and are matched to stored rows by id.
     */
    suspend fun updateEntities(items: List<DailyStepSummaryEntity>) {
        if (items.isEmpty()) return
        mutex.withLock {
            val now = System.currentTimeMillis()
            items.forEach { synced ->
                val current = dailyStepSummaryDao.getSummaryById(synced.id) ?: return@forEach
                // Detects growth since the upload: 3000 steps sent while the row now holds 3200
                // leaves it unsynced with a 3000 snapshot.
                val dirty = current.stepCount > synced.stepCount || current.caloriesBurned > synced.caloriesBurned
                dailyStepSummaryDao.upsertSummary(
                    current.copy(
                        isSynced = !dirty,
                        lastSyncedAt = now,
                        lastSyncedStepCount = synced.stepCount,
                        lastSyncedCalories = synced.caloriesBurned
                    )
                )
            }
        }
    }

    /**
     * Works like ensureFromServer but for today: it always leaves the row unsynced and does not
     * set lastSyncedAt.
     */
    suspend fun bootstrapToday(steps: Int, calories: Int) {
        val today = DateUtils.todayKey()
        if (!isSupportedYear(today)) return
        mutex.withLock {
            val current = dailyStepSummaryDao.getSummaryByDate(today)
            val serverCalories = if (calories > 0) calories.toDouble() else calorieCalculator.calculate(steps)
            val nextSteps = max(current?.stepCount ?: 0, steps)
            val nextCalories = max(
                current?.caloriesBurned ?: 0.0,
                serverCalories
            )
            dailyStepSummaryDao.insertSummary(
                DailyStepSummaryEntity(
                    id = current?.id ?: 0,
                    date = today,
                    stepCount = nextSteps,
                    rawStepCount = current?.rawStepCount ?: 0,
                    caloriesBurned = nextCalories,
                    source = "server_bootstrap",
                    isSynced = false,
                    lastSyncedStepCount = steps,
                    lastSyncedCalories = serverCalories
                )
            )
        }
    }

    private companion object {
        private fun isSupportedYear(date: String): Boolean {
            // A prefix that is not a number becomes 0 and is rejected; both 2024 and 2081 are
            // accepted.
            val year = date.take(4).toIntOrNull() ?: 0
            return year in 2024..2081
        }
    }
}
