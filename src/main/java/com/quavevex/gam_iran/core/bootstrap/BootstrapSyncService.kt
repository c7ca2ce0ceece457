/*
 * Pulls yearly activity reports from the server into local daily tables for steps, calories,
 * water, sleep and heart rate, one planned year at a time. runIfNeeded checks the db_initialized
 * flag and login first. It then lets SparseYearFlagPolicy clear stored year flags based on
 * current- and previous-year step-row counts, and loops over the plan. Each unfetched year goes
 * through fetchAndPersistUntilSuccess, which retries fetchAndPersist with backoff. fetchAndPersist
 * validates the envelope, then stores a raw snapshot, writes daily rows via processSnapshot and
 * sets the year flag in one Room transaction. The `db_year_<year>` flags, the
 * sparse_current_year_fetched marker and StepBootstrapGate in AppMetaStore carry state between
 * runs.
 */
package com.quavevex.gam_iran.core.bootstrap

import app.database.AppMetaStore
import app.database.DailyStepSyncManager
import app.database.HeartRateSyncRepository
import storage.HydrationStore
import app.network.ApiCaller
import app.persistence.dao.WorkoutSyncSnapshotDao
import androidx.room.withTransaction
import com.google.gson.Gson
import com.quavevex.gam_iran.core.auth.AuthRepository
import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import com.quavevex.gam_iran.core.shared.WorkoutDateParser
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.sleep.SleepSessionRepository
import startup.ErrorLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Bootstraps the local daily tables from the yearly-report API:
 *
 * - Each planned year is fetched unless its `db_year_<year>` flag is set.
 * - Daily rows per day: steps+calories, water, sleep; heart-rate measurements from the same
 *   payload.
 * - Sparse-year detection may reset the `db_year_` flags (see [SparseYearFlagPolicy]).
 */
class BootstrapSyncService(
    private val authRepository: AuthRepository,
    private val yearlyReportApi: YearlyReportApi,
    private val executor: ApiCaller,
    private val database: GamiranDatabase,
    private val appMetaStore: AppMetaStore,
    private val dailyStepRepository: DailyStepSyncManager,
    private val hydrationDailyRepository: HydrationDailyRepository,
    private val sleepSessionRepository: SleepSessionRepository,
    private val heartRateRepository: HeartRateSyncRepository,
    private val hydrationStore: HydrationStore,
    private val workoutSyncSnapshotDao: WorkoutSyncSnapshotDao,
    private val gson: Gson,
    private val activityStateRefresh: ActivityStateRefresh,
) {

    // ─── Persistence helpers ────────────────────────────────────────────────

    /** True once [StepBootstrapGate] has been completed. */
    suspend fun isCompleted(): Boolean = StepBootstrapGate.isCompleted(appMetaStore)

    /** True when [year] has already been fetched. */
    private suspend fun isYearFetched(year: Int): Boolean =
        appMetaStore.readBoolean("db_year_$year")

    /**
     * Fail-open [isYearFetched] for the sync loop. A flag-read failure is logged and treated
     * as *not fetched* (extra fetch) rather than aborting the whole bootstrap.
     */
    private suspend fun isYearFetchedOrFetch(year: Int): Boolean = try {
        isYearFetched(year)
    } catch (ce: CancellationException) {
        // Rethrown before the catch-all so coroutine cancellation still stops the run instead of
        // being logged as a flag-read failure.
        throw ce
    } catch (t: Throwable) {
        ErrorLogger.log(
            TAG,
            "year flag read failed year=$year; will fetch",
            t,
        )
        // Returning false means a broken read costs at most one extra fetch of that year, never a
        // silently skipped year.
        false
    }

    /** Marks [year] fetched. */
    private suspend fun markYearFetched(year: Int) {
        appMetaStore.writeBoolean("db_year_$year", true)
    }

    private suspend fun clearYearFetched(year: Int) {
        // Writing false makes the next isYearFetched read report the year as unfetched, so the
        // following runIfNeeded loop fetches it again.
        appMetaStore.writeBoolean("db_year_$year", false)
    }

    private suspend fun applyYearFlagReset(
        reset: SparseYearFlagPolicy.Reset,
        currentYear: Int,
        plan: List<YearActivityRequest>,
    ) {
        try {
            when (reset) {
                SparseYearFlagPolicy.Reset.None -> Unit

                // Only the current year is refetched. The gate is reset too, because
                // fetchAndPersist sets it again only when the current year is persisted.
                SparseYearFlagPolicy.Reset.CurrentYearOnly -> {
                    clearYearFetched(currentYear)
                    StepBootstrapGate.reset(appMetaStore)
                }

                // Clears every planned year and zeroes the sparse marker, so the next
                // invalidateStaleYearFlagsIfNeeded reads sparseFetched as false for any real year.
                SparseYearFlagPolicy.Reset.AllPlannedYears -> {
                    plan.forEach { clearYearFetched(it.year) }
                    appMetaStore.writeLong(
                        "sparse_current_year_fetched",
                        0L,
                    )
                    StepBootstrapGate.reset(appMetaStore)
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            // Failures are logged and swallowed; the sync loop then runs with whatever flags the
            // partial reset left behind.
            ErrorLogger.log(
                TAG,
                "year flag reset failed reset=$reset",
                t,
            )
        }
    }

    /** Days with a persisted step row for [year]. Null when unreadable. */
    private suspend fun countDaysForYearOrNull(year: Int): Int? = try {
        // The Int returned by loadSummariesForYear is used as the count of days with a step row.
        dailyStepRepository.loadSummariesForYear(year)
    } catch (ce: CancellationException) {
        throw ce
    } catch (t: Throwable) {
        ErrorLogger.log(
            TAG,
            "countDaysForYear failed year=$year",
            t,
        )
        // Null, unlike 0, lets invalidateStaleYearFlagsIfNeeded tell an unreadable count from an
        // empty year and report it as countsUnreadable.
        null
    }

    /**
     * Marks the gate on a run where the current year's flag already reads as set (the import
     * marks it too, in its transaction).
     */
    private suspend fun ensureCurrentYearGateCompleted() {
        // Skips the write when the gate is already set, so a fetched-year run does no redundant
        // meta writes.
        if (StepBootstrapGate.isCompleted(appMetaStore)) return
        StepBootstrapGate.markCompleted(appMetaStore)
    }

    // ─── Public API ─────────────────────────────────────────────────────────

    /**
     * Fetches each planned year whose flag is not set. A current-year failure is returned as
     * is so the caller can branch on `requiresLogout`; a previous-year failure ends the run as
     * success. Short-circuits when logged out. The today key is taken once per run.
     */
    suspend fun runIfNeeded(): ApiResult<Unit> {
        // Nothing is read or fetched until the database reports it is initialized; otherwise a
        // failure with a user-facing message is returned.
        if (!appMetaStore.readBoolean("db_initialized")) {
            return ApiResult.Failure(
                message = "پایگاه داده هنوز آماده نیست.",
            )
        }
        // A logged-out user ends the run as success, so callers do not treat it as an error.
        if (!authRepository.isAuthenticated()) {
            return ApiResult.Success(Unit)
        }

        // The date is taken once, so every year in the run compares records against the same today
        // key even if the run crosses midnight.
        val today = DateUtils.today()
        val todayKey = DateUtils.formatLocalDate(today)
        val plan = ActivityYearFetchPlan.requests(today)
        if (plan.isEmpty()) {
            return ApiResult.Success(Unit)
        }
        // Runs before the loop so any flags it clears are already visible to isYearFetchedOrFetch
        // below.
        invalidateStaleYearFlagsIfNeeded(today.year, plan)
        for (request in plan) {
            val validationYear = request.year
            val fetched = isYearFetchedOrFetch(request.year)
            val daysForYear = countDaysForYearOrNull(validationYear)

            if (fetched) {
                if (request.isCurrentYear) {
                    // Repairs the gate when the year flag is set but the gate is not, e.g. after a
                    // sparse reset of the gate alone failed midway.
                    ensureCurrentYearGateCompleted()
                }
                continue
            }
            // Suspends until the year persists or a failure that requires logout comes back; all
            // other failures are retried inside.
            val envelopeOutcome = fetchAndPersistUntilSuccess(todayKey, request)
            when (envelopeOutcome) {
                is ApiResult.Success -> {
                    val afterDays = countDaysForYearOrNull(validationYear)

                    // Remember whether the current year came back sparse (at most one day).
                    if (request.isCurrentYear) {
                        // The marker is updated only when the count is readable. For example, 1
                        // day stored writes the year as the marker, 40 days writes 0, and a null
                        // count leaves the marker unchanged.
                        if (afterDays != null && afterDays <= 1) {
                            appMetaStore.writeLong(
                                "sparse_current_year_fetched",
                                request.year.toLong(),
                            )
                        } else if (afterDays != null) {
                            appMetaStore.writeLong(
                                "sparse_current_year_fetched",
                                0L,
                            )
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // This branch is reached only for failures with requiresLogout set, since
                    // fetchAndPersistUntilSuccess retries all others.
                    if (request.isCurrentYear) {
                        // Returned unchanged so the caller can act on requiresLogout; later years
                        // in the plan are not attempted.
                        return envelopeOutcome
                    }
                    // Previous-year backfill is best-effort: the run ends as success.
                    return ApiResult.Success(Unit)
                }
            }
        }
        return ApiResult.Success(Unit)
    }

    // ─── Internal orchestration ────────────────────────────────────────────

    companion object {
        private const val TAG = "ActivityBootstrap"

        /** Exponential backoff while a year fetch keeps failing. */
        private const val RETRY_DELAY_INITIAL_MS = 2_000L
        /**
         * Waits between attempts run 2000, 4000, 8000, 16000 ms, then stay at 30000 ms.
         */
        private const val RETRY_DELAY_MAX_MS = 30_000L
    }

    private suspend fun invalidateStaleYearFlagsIfNeeded(
        currentYear: Int,
        plan: List<YearActivityRequest>,
    ) {
        val currentDays = countDaysForYearOrNull(currentYear)
        val previousYear = currentYear - 1
        // A previous year below MIN_YEAR counts as 0 days and is not treated as unreadable.
        val previousDays = if (previousYear >= ActivityYearFetchPlan.MIN_YEAR) {
            countDaysForYearOrNull(previousYear)
        } else {
            0
        }
        // True if either required count failed. The nulls are then passed to the policy as 0,
        // together with this flag, so it can decide with that in mind.
        val countUnreadable = currentDays == null ||
                (previousYear >= ActivityYearFetchPlan.MIN_YEAR && previousDays == null)
        val sparseFetched = try {
            // The marker matches only when it holds this year; a marker left from an earlier year,
            // or 0, reads as false.
            appMetaStore.readLong("sparse_current_year_fetched") ==
                    currentYear.toLong()
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "sparse-year meta read failed", t)
            false
        }
        val reset = SparseYearFlagPolicy.decide(
            currentYear = currentYear,
            currentYearDays = currentDays ?: 0,
            previousYearDays = previousDays ?: 0,
            sparseCurrentYearAlreadyFetched = sparseFetched,
            countsUnreadable = countUnreadable,
        )
        applyYearFlagReset(reset, currentYear, plan)
    }

    /**
     * Retries the year-fetch with capped exponential backoff until it succeeds or fails with
     * [re-auth][ApiResult.Failure.requiresLogout].
     */
    private suspend fun fetchAndPersistUntilSuccess(
        todayKey: String,
        request: YearActivityRequest,
    ): ApiResult<Unit> {
        var delayMs = RETRY_DELAY_INITIAL_MS
        // No attempt limit: only success, a logout-required failure, or cancellation thrown from
        // delay ends this loop.
        while (true) {
            when (val outcome = fetchAndPersist(todayKey, request)) {
                is ApiResult.Success -> return outcome
                is ApiResult.Failure -> {
                    if (outcome.requiresLogout) {
                        return outcome
                    }
                    delay(delayMs)
                    // Doubling is capped, so a long outage settles at one attempt every 30
                    // seconds.
                    delayMs = (delayMs * 2).coerceAtMost(RETRY_DELAY_MAX_MS)
                }
            }
        }
    }

    /**
     * Fetch → validate → persist a single year (marking it fetched in the same transaction),
     * then refresh activity state.
     */
    private suspend fun fetchAndPersist(
        todayKey: String,
        request: YearActivityRequest,
    ): ApiResult<Unit> {
        // The mapper returns the envelope itself, so the success value is the raw envelope
        // validated below.
        val envelopeOutcome = executor.executeWithAuth(
            {
                yearlyReportApi.fetchYearlyReport(request.requestDate)
            },
            { envelope: ApiEnvelope<YearlyReportDataDto> -> envelope },
            true,
        )
        val envelope = when (envelopeOutcome) {
            is ApiResult.Failure -> return envelopeOutcome
            is ApiResult.Success -> envelopeOutcome.value
        }

        // A non-null validation result is already a failure and is returned as is, before any
        // write.
        val envelopeValidation = EnvelopeValidator.validate(envelope)
        if (envelopeValidation != null) {
            return envelopeValidation
        }

        // Runs before any write. processSnapshot depends on it for record dates, and its error()
        // calls assume this guard has passed.
        val persistGuard = YearlyBootstrapPersistGuard.validate(envelope.data)
        if (persistGuard != null) {
            return persistGuard
        }

        // Goal and cup size are read once, outside the transaction, with 2000 ml as the fallback
        // goal; every day in the payload uses the same values.
        val goalMl = hydrationStore.prefs.getInt("hydration.goalMl", 2000)
        val cupMl = hydrationStore.readCupMl()

        try {
            // The snapshot insert, daily rows, year flag and gate commit together. If anything
            // throws, all of it rolls back, the year flag stays unset, and the year is fetched
            // again.
            database.withTransaction(
                block = {
                    val snapshotId = workoutSyncSnapshotDao.insert(
                        WorkoutSyncSnapshotEntity(
                            id = 0,
                            fetchedAt = System.currentTimeMillis(),
                            isProcessed = false,
                            rawJson = gson.toJson(envelope.data),
                        ),
                    )
                    processSnapshot(
                        data = envelope.data,
                        todayKey = todayKey,
                        snapshotId = snapshotId,
                        seedMissingToday = request.isCurrentYear,
                        goalMl = goalMl,
                        cupMl = cupMl,
                    )
                    markYearFetched(request.year)
                    if (request.isCurrentYear) {
                        StepBootstrapGate.markCompleted(appMetaStore)
                    }
                },
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            // Becomes a plain failure without requiresLogout, so fetchAndPersistUntilSuccess keeps
            // retrying after a storage error.
            ErrorLogger.log(
                TAG,
                "persist failed year date=${request.requestDate}",
                t,
            )
            return ApiResult.Failure(
                message = "ذخیره تاریخچه فعالیت در پایگاه داده ناموفق بود.",
            )
        }

        // Refreshes activity state only after the transaction committed, so it reads the new rows.
        activityStateRefresh.fromDatabase()
        return ApiResult.Success(Unit)
    }

    /**
     * Persists one yearly-report payload. Daily steps/hydration/sleep rows for **today**
     * are *merged* into the existing local row rather than overwritten; older days are
     * ingested with server authority. Finally marks workout snapshot [snapshotId] applied.
     *
     * [todayKey] is the local date the caller took for this bootstrap run.
     */
    private suspend fun processSnapshot(
        data: YearlyReportDataDto?,
        todayKey: String,
        snapshotId: Long,
        seedMissingToday: Boolean,
        goalMl: Int,
        cupMl: Int,
    ) {
        // Records whether any daily record matched today, so the zero-row seeding below runs only
        // when none did.
        var persistedTodayFromReport = false

        (data?.dailyRecords ?: emptyList()).forEach { record ->
            val recordDate = record.date
                ?: error("daily record date missing after persist validation")
            // error() throws IllegalStateException, which aborts the surrounding transaction and
            // rolls back every row written for this year.
            val localDateKey = WorkoutDateParser.toLocalDateKey(recordDate)
                ?: error("daily record date unparseable after persist validation")
            // The pair holds steps first and calories second.
            val stepsCalories = YearlyReportMapper.stepsAndCalories(record)
            val steps = stepsCalories.first
            val calories = stepsCalories.second
            // Missing water or sleep values are stored as 0 rather than skipping the day.
            val waterMl = record.waterMl ?: 0
            val sleepMinutes = record.sleepMinutes?.toLong() ?: 0L

            // Today's record is merged with local data that may be newer; other days are written
            // as the server sent them.
            if (localDateKey == todayKey) {
                persistedTodayFromReport = true
                dailyStepRepository.bootstrapToday(
                    steps = steps,
                    calories = calories,
                )
                hydrationDailyRepository.mergeBootstrapToday(
                    serverConsumedMl = waterMl,
                    goalMl = goalMl,
                    cupMl = cupMl,
                )
                sleepSessionRepository.mergeBootstrapToday(
                    wakeDateKey = localDateKey,
                    serverSleepMinutes = sleepMinutes,
                )
            } else {
                dailyStepRepository.ensureFromServer(
                    date = localDateKey,
                    steps = steps,
                    calories = calories,
                )
                hydrationDailyRepository.ingestServerDay(
                    dayKey = localDateKey,
                    consumedMl = waterMl,
                    goalMl = goalMl,
                    cupMl = cupMl,
                )
                sleepSessionRepository.ingestServerDay(
                    wakeDateKey = localDateKey,
                    sleepMinutes = sleepMinutes,
                )
            }
        }

        // When the report carries no daily record for today, still seed a zero row for today.
        if (seedMissingToday && !persistedTodayFromReport) {
            // Only steps and hydration get a zero row for today; no sleep row is seeded.
            dailyStepRepository.bootstrapToday(steps = 0, calories = 0)
            hydrationDailyRepository.mergeBootstrapToday(
                serverConsumedMl = 0,
                goalMl = goalMl,
                cupMl = cupMl,
            )
        }

        // Heart-rate measurements are ingested as one list, apart from the per-day loop, and a
        // null list becomes empty.
        heartRateRepository.ingestMeasurements(data?.measurements ?: emptyList())

        // Re-reads the row inserted in this transaction to set isProcessed while keeping its id,
        // fetch time and raw JSON. A missing row throws and rolls everything back.
        val existing = workoutSyncSnapshotDao.getById(snapshotId)
            ?: error("workout snapshot $snapshotId missing after insert")
        workoutSyncSnapshotDao.update(WorkoutSyncSnapshotEntity(existing.id, existing.fetchedAt, true, existing.rawJson))
    }

}
