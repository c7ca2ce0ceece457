/*
 * Supplies Room's insert adapter with the SQL text and the parameter binding for one entity kind,
 * picked by the entityKind number given at construction. createQuery returns the INSERT statement
 * for that kind, and bind fills its placeholders from one entity. Both methods must therefore use
 * the same kind, and bind must number its parameters in the column order listed in the SQL. Kinds
 * whose statement uses INSERT OR REPLACE replace a row that conflicts on a unique constraint,
 * while the OR ABORT kinds make the insert fail instead. Passing an entity whose class does not
 * match the kind makes the cast in bind throw ClassCastException.
 */
package app.persistence.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity

/**
 * Any entityKind outside 0 to 7 falls through to the workout_sync_snapshot statement and binding.
 */
class EntityInserter(
    val entityKind: Int,
) : EntityInsertAdapter<Any>() {
    /**
     * Room prepares this text and then calls bind for each entity. The text depends only on
     * entityKind, so it is the same for every call on one instance.
     */
    override fun createQuery(): String {
        return when (entityKind) {
            // Both app_meta columns are bound as text, and with OR REPLACE, inserting a pair that
            // conflicts with an existing row replaces that row.
            0 -> "INSERT OR REPLACE INTO `app_meta` (`key`,`value`) VALUES (?,?)"
            // nullif(?, 0) turns a bound id of 0 into NULL, so the row is stored without an
            // explicit key. If that column is an INTEGER PRIMARY KEY, SQLite then assigns the next
            // row id.
            1 -> "INSERT OR REPLACE INTO `daily_step_summary` (`id`,`date`,`stepCount`,`rawStepCount`,`caloriesBurned`,`source`,`isSynced`,`lastSyncedAt`,`lastSyncedStepCount`,`lastSyncedCalories`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
            2 -> "INSERT OR ABORT INTO `heart_rate_reading` (`id`,`bpm`,`measuredAtEpochMillis`,`isSynced`) VALUES (nullif(?, 0),?,?,?)"
            3 -> "INSERT OR REPLACE INTO `hydration_daily` (`id`,`dayKey`,`cupsLogJson`,`consumedMl`,`goalMl`,`isSynced`,`lastSyncedAt`,`lastSyncedConsumedMl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
            4 -> "INSERT OR ABORT INTO `pending_log` (`id`,`logTypeId`,`deviceId`,`message`,`userId`,`createdAt`,`attemptCount`,`nextRetryAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
            // Unlike the other kinds, this id is bound as given, with no nullif. An id of 0 is
            // stored as 0, and REPLACE overwrites the row that already holds that id.
            5 -> "INSERT OR REPLACE INTO `sleep_processor_state` (`id`,`lastScreenOffEpochMillis`,`lastStillEnterEpochMillis`,`isSleeping`,`currentSleepStartEpochMillis`,`pendingWakeEpochMillis`,`graceScreenOffEpochMillis`,`graceStillEpochMillis`,`updatedAtEpochMillis`) VALUES (?,?,?,?,?,?,?,?,?)"
            6 -> "INSERT OR ABORT INTO `sleep_raw_event` (`id`,`eventType`,`timestampEpochMillis`,`ingestedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?)"
            7 -> "INSERT OR REPLACE INTO `sleep_session` (`rowId`,`sessionId`,`startTimeEpochMillis`,`endTimeEpochMillis`,`durationMinutes`,`isManualEdited`,`wakeDateKey`,`isSynced`,`lastSyncedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `workout_sync_snapshot` (`id`,`fetchedAt`,`rawJson`,`isProcessed`) VALUES (nullif(?, 0),?,?,?)"
        }
    }

    /**
     * Binds parameters from index 1 in the order of the column list in createQuery. Booleans
     * become 1 or 0, and Int fields are widened to Long.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (entityKind) {
            0 -> {
                val typed = entity as AppMetaEntity
                statement.bindText(1, typed.key)
                statement.bindText(2, typed.value)
            }
            1 -> {
                val typed = entity as DailyStepSummaryEntity
                statement.bindLong(1, typed.id)
                statement.bindText(2, typed.date)
                statement.bindLong(3, typed.stepCount.toLong())
                statement.bindLong(4, typed.rawStepCount.toLong())
                statement.bindDouble(5, typed.caloriesBurned)
                statement.bindText(6, typed.source)
                // isSynced is stored as 1 or 0, which matches the nonzero test applied when
                // ConnectionQuery reads rows back.
                statement.bindLong(7, if (typed.isSynced) 1 else 0)
                statement.bindLong(8, typed.lastSyncedAt)
                statement.bindLong(9, typed.lastSyncedStepCount.toLong())
                statement.bindDouble(10, typed.lastSyncedCalories)
            }
            2 -> {
                val typed = entity as HeartRateReadingEntity
                statement.bindLong(1, typed.id)
                statement.bindLong(2, typed.bpm.toLong())
                statement.bindLong(3, typed.measuredAtEpochMillis)
                statement.bindLong(4, if (typed.isSynced) 1 else 0)
            }
            3 -> {
                val typed = entity as HydrationDailyEntity
                statement.bindLong(1, typed.id)
                statement.bindText(2, typed.dayKey)
                statement.bindText(3, typed.cupsLogJson)
                statement.bindLong(4, typed.consumedMl.toLong())
                statement.bindLong(5, typed.goalMl.toLong())
                statement.bindLong(6, if (typed.isSynced) 1 else 0)
                statement.bindLong(7, typed.lastSyncedAt)
                statement.bindLong(8, typed.lastSyncedConsumedMl.toLong())
            }
            4 -> {
                val typed = entity as PendingLogEntity
                statement.bindLong(1, typed.id)
                statement.bindLong(2, typed.logTypeId.toLong())
                statement.bindText(3, typed.deviceId)
                statement.bindText(4, typed.message)
                // userId is nullable, so a missing user is stored as SQL NULL rather than as 0.
                val userId = typed.userId
                if (userId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, userId.toLong())
                }
                statement.bindLong(6, typed.createdAt)
                statement.bindLong(7, typed.attemptCount.toLong())
                statement.bindLong(8, typed.nextRetryAt)
            }
            5 -> {
                val typed = entity as SleepProcessorStateEntity
                // The processor state id is an Int widened to Long for binding. Each nullable
                // timestamp that follows is bound as SQL NULL when it is unset.
                statement.bindLong(1, typed.id.toLong())
                val lastScreenOffEpochMillis = typed.lastScreenOffEpochMillis
                if (lastScreenOffEpochMillis == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, lastScreenOffEpochMillis)
                }
                val lastStillEnterEpochMillis = typed.lastStillEnterEpochMillis
                if (lastStillEnterEpochMillis == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, lastStillEnterEpochMillis)
                }
                statement.bindLong(4, if (typed.isSleeping) 1 else 0)
                val currentSleepStartEpochMillis = typed.currentSleepStartEpochMillis
                if (currentSleepStartEpochMillis == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, currentSleepStartEpochMillis)
                }
                val pendingWakeEpochMillis = typed.pendingWakeEpochMillis
                if (pendingWakeEpochMillis == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, pendingWakeEpochMillis)
                }
                val graceScreenOffEpochMillis = typed.graceScreenOffEpochMillis
                if (graceScreenOffEpochMillis == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, graceScreenOffEpochMillis)
                }
                val graceStillEpochMillis = typed.graceStillEpochMillis
                if (graceStillEpochMillis == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, graceStillEpochMillis)
                }
                statement.bindLong(9, typed.updatedAtEpochMillis)
            }
            6 -> {
                val typed = entity as SleepRawEventEntity
                statement.bindLong(1, typed.id)
                statement.bindText(2, typed.eventType)
                statement.bindLong(3, typed.timestampEpochMillis)
                statement.bindLong(4, typed.ingestedAtEpochMillis)
            }
            7 -> {
                val typed = entity as SleepSessionEntity
                // rowId feeds the nullif in the statement, so a rowId of 0 lets the table pick the
                // key, while sessionId is bound as the text that ConnectionQuery's lookups and
                // deletes match on.
                statement.bindLong(1, typed.rowId)
                statement.bindText(2, typed.sessionId)
                statement.bindLong(3, typed.startTimeEpochMillis)
                statement.bindLong(4, typed.endTimeEpochMillis)
                statement.bindLong(5, typed.durationMinutes)
                statement.bindLong(6, if (typed.isManualEdited) 1 else 0)
                statement.bindText(7, typed.wakeDateKey)
                statement.bindLong(8, if (typed.isSynced) 1 else 0)
                statement.bindLong(9, typed.lastSyncedAt)
            }
            else -> {
                val typed = entity as WorkoutSyncSnapshotEntity
                // id fills the id column, and a value of 0 turns into NULL through
                // nullif.
                statement.bindLong(1, typed.id)
                statement.bindLong(2, typed.fetchedAt)
                statement.bindText(3, typed.rawJson)
                statement.bindLong(4, if (typed.isProcessed) 1 else 0)
            }
        }
    }
}
