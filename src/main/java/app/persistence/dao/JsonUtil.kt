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

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (entityKind) {
            0 -> {
                val typed = entity as DailyStepSummaryEntity
                statement.bindLong(1, typed.id)
                statement.bindText(2, typed.date)
                statement.bindLong(3, typed.stepCount.toLong())
                statement.bindLong(4, typed.rawStepCount.toLong())
                statement.bindDouble(5, typed.caloriesBurned)
                statement.bindText(6, typed.source)
                statement.bindLong(7, if (typed.isSynced) 1 else 0)
                statement.bindLong(8, typed.lastSyncedAt)
                statement.bindLong(9, typed.lastSyncedStepCount.toLong())
                statement.bindDouble(10, typed.lastSyncedCalories)
                statement.bindLong(11, typed.id)
            }
            1 -> {
                val typed = entity as HydrationDailyEntity
                statement.bindLong(1, typed.id)
                statement.bindText(2, typed.dayKey)
                statement.bindText(3, typed.cupsLogJson)
                statement.bindLong(4, typed.consumedMl.toLong())
                statement.bindLong(5, typed.goalMl.toLong())
                statement.bindLong(6, if (typed.isSynced) 1 else 0)
                statement.bindLong(7, typed.lastSyncedAt)
                statement.bindLong(8, typed.lastSyncedConsumedMl.toLong())
                statement.bindLong(9, typed.id)
            }
            2 -> {
                val typed = entity as PendingLogEntity
                statement.bindLong(1, typed.id)
                statement.bindLong(2, typed.logTypeId.toLong())
                statement.bindText(3, typed.deviceId)
                statement.bindText(4, typed.message)
                val userId = typed.userId
                if (userId == null) statement.bindNull(5) else statement.bindLong(5, userId.toLong())
                statement.bindLong(6, typed.createdAt)
                statement.bindLong(7, typed.attemptCount.toLong())
                statement.bindLong(8, typed.nextRetryAt)
                statement.bindLong(9, typed.id)
            }
            else -> {
                val typed = entity as WorkoutSyncSnapshotEntity
                statement.bindLong(1, typed.id)
                statement.bindLong(2, typed.fetchedAt)
                statement.bindText(3, typed.rawJson)
                statement.bindLong(4, if (typed.isProcessed) 1 else 0)
                statement.bindLong(5, typed.id)
            }
        }
    }
}
