package app.persistence.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity
import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity

/**
 * The update adapters of the DAOs, one class for four tables: kind 0 daily_step_summary,
 * 1 hydration_daily, 2 pending_log, any other workout_sync_snapshot. Each updates the row with the
 * entity's primary key.
 */
class JsonUtil(
    val entityKind: Int,
) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun createQuery(): String {
        return when (entityKind) {
            0 -> "UPDATE OR ABORT `daily_step_summary` SET `id` = ?,`date` = ?,`stepCount` = ?,`rawStepCount` = ?,`caloriesBurned` = ?,`source` = ?,`isSynced` = ?,`lastSyncedAt` = ?,`lastSyncedStepCount` = ?,`lastSyncedCalories` = ? WHERE `id` = ?"
            1 -> "UPDATE OR ABORT `hydration_daily` SET `id` = ?,`dayKey` = ?,`cupsLogJson` = ?,`consumedMl` = ?,`goalMl` = ?,`isSynced` = ?,`lastSyncedAt` = ?,`lastSyncedConsumedMl` = ? WHERE `id` = ?"
            2 -> "UPDATE OR ABORT `pending_log` SET `id` = ?,`logTypeId` = ?,`deviceId` = ?,`message` = ?,`userId` = ?,`createdAt` = ?,`attemptCount` = ?,`nextRetryAt` = ? WHERE `id` = ?"
            else -> "UPDATE OR ABORT `workout_sync_snapshot` SET `id` = ?,`fetchedAt` = ?,`rawJson` = ?,`isProcessed` = ? WHERE `id` = ?"
        }
    }

    // The SET list has the insert's columns in the insert's order, so the insert adapter of the same
    // table binds them; the primary key for WHERE follows.
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (entityKind) {
            0 -> {
                EntityInserter(1).bind(statement, entity)
                statement.bindLong(11, (entity as DailyStepSummaryEntity).id)
            }
            1 -> {
                EntityInserter(3).bind(statement, entity)
                statement.bindLong(9, (entity as HydrationDailyEntity).id)
            }
            2 -> {
                EntityInserter(4).bind(statement, entity)
                statement.bindLong(9, (entity as PendingLogEntity).id)
            }
            else -> {
                EntityInserter(8).bind(statement, entity)
                statement.bindLong(5, (entity as WorkoutSyncSnapshotEntity).id)
            }
        }
    }
}
