package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity

/** The daily_step_summary table; implemented by DailyStepSummaryRepository. */
interface StepSummaryDao {
    suspend fun getSummaryByDate(date: String): DailyStepSummaryEntity?

    suspend fun getSummaryById(id: Long): DailyStepSummaryEntity?

    /** Counts the rows whose date matches the LIKE pattern. */
    suspend fun getSummariesByDatePattern(pattern: String): Int

    suspend fun upsertSummary(entity: DailyStepSummaryEntity)

    suspend fun insertSummary(entity: DailyStepSummaryEntity)

    /** Rows never synced or grown since their last sync, oldest date first. */
    suspend fun findUnsynced(): List<DailyStepSummaryEntity>

    /** Every row, oldest date first, re-emitted whenever the table changes. */
    fun observeAll(): kotlinx.coroutines.flow.Flow<List<DailyStepSummaryEntity>>
}
