/*
 * Every suspend method wraps its work in Room's performSuspending. Reads pass (read-only true,
 * transaction false) and writes pass (false, true), so each write runs in its own transaction. The
 * two observe methods use createFlow keyed on sleep_session, so they re-query whenever that table
 * changes. Rows become SleepSessionEntity either inside the query classes or in readSessions, and
 * markSynced builds its own SQL for a variable-length id list.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.quavevex.gam_iran.core.persistence.dao.SleepSessionDao
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * The sleep_session DAO that RepositoryFactory builds (id 5). Reads and deletes run the
 * ConnectionQuery and DateRangeQueryAction kinds that hold this table's SQL; writes go through
 * EntityInserter kind 7.
 */
class SleepSessionDaoImpl(
    @JvmField val __db: RoomDatabase,
) : SleepSessionDao {
    /**
     * A single insert adapter is shared by upsert, upsertAll and update.
     */
    @JvmField val insertAdapter = EntityInserter(7)

    /**
     * Returns the Long that the adapter's insertAndReturnId gives for the written row.
     */
    override suspend fun upsert(entity: SleepSessionEntity): Long =
        performSuspending(__db, false, true) { insertAdapter.insertAndReturnId(it, entity) }

    override suspend fun upsertAll(entities: List<SleepSessionEntity>) =
        performSuspending(__db, false, true) { insertAdapter.insert(it, entities) }

    /**
     * Takes the same insert path as upsert, not a separate UPDATE statement.
     */
    override suspend fun update(entity: SleepSessionEntity) =
        performSuspending(__db, false, true) { insertAdapter.insert(it, entity) }

    /**
     * Query kind 5 looks up the row by sessionId; the nullable cast lets a missing row come back
     * as null.
     */
    override suspend fun getBySessionId(sessionId: String): SleepSessionEntity? =
        performSuspending(__db, true, false) { ConnectionQuery(sessionId, 5).invoke(it) as SleepSessionEntity? }

    /**
     * DateRangeQueryAction kind 2 gets the start and end keys as its two strings.
     */
    override suspend fun getBetweenWakeDates(startDateKey: String, endDateKey: String): List<SleepSessionEntity> =
        performSuspending(__db, true, false) { DateRangeQueryAction(2, startDateKey, endDateKey).invoke(it) as List<SleepSessionEntity> }

    override suspend fun getByWakeDate(dateKey: String): List<SleepSessionEntity> =
        performSuspending(__db, true, false) { ConnectionQuery(dateKey, 8).invoke(it) as List<SleepSessionEntity> }

    /**
     * Query kind 6 computes the minute total for the day; the result is cast to Long.
     */
    override suspend fun totalMinutesForWakeDate(dateKey: String): Long =
        performSuspending(__db, true, false) { ConnectionQuery(dateKey, 6).invoke(it) as Long }

    /**
     * Re-runs query kind 9 on each sleep_session change and emits the new total.
     */
    override fun observeTotalMinutesForWakeDate(dateKey: String): Flow<Long> =
        createFlow(__db, false, arrayOf("sleep_session")) { ConnectionQuery(dateKey, 9).invoke(it) as Long }

    /**
     * Newest start time comes first, and the whole list is re-read on each change to the table.
     */
    override fun observeAll(): Flow<List<SleepSessionEntity>> =
        createFlow(__db, false, arrayOf("sleep_session")) { readSessions(it, "SELECT * FROM sleep_session ORDER BY startTimeEpochMillis DESC") }

    /**
     * isSynced is stored as 0 or 1, so this selects the rows not yet marked synced.
     */
    override suspend fun findUnsynced(): List<SleepSessionEntity> =
        performSuspending(__db, true, false) { readSessions(it, "SELECT * FROM sleep_session WHERE isSynced = 0") }

    override suspend fun markSynced(sessionIds: List<String>, syncedAt: Long) =
        performSuspending(__db, false, true) { connection ->
            val placeholders = sessionIds.joinToString(",") { "?" }
            // Builds one ? per id, so two ids give IN (?,?). syncedAt takes index 1, which shifts
            // the ids to start at index 2.
            connection.prepare("UPDATE sleep_session SET isSynced = 1, lastSyncedAt = ? WHERE sessionId IN ($placeholders)").use { stmt ->
                stmt.bindLong(1, syncedAt)
                // For ids ["a","b"], "a" binds at 2 and "b" at 3.
                sessionIds.forEachIndexed { i, id -> stmt.bindText(i + 2, id) }
                // An UPDATE returns no rows, so one step executes it.
                stmt.step()
            }
            // The block returns Unit so its result type matches the overridden method.
            Unit
        }

    override suspend fun deleteAutoDetectedExcept(wakeDateKey: String, keepSessionId: String) {
        // DateRangeQueryAction kind 3 gets the wake date key and the session id to keep as its two
        // strings.
        performSuspending(__db, false, true) { DateRangeQueryAction(3, wakeDateKey, keepSessionId).invoke(it) }
    }

    override suspend fun deleteOthersForWakeDate(wakeDateKey: String, keepSessionId: String) {
        // Same argument pair as above, but run through DateRangeQueryAction kind 1.
        performSuspending(__db, false, true) { DateRangeQueryAction(1, wakeDateKey, keepSessionId).invoke(it) }
    }

    override suspend fun deleteBySessionId(sessionId: String) {
        // ConnectionQuery kind 7 receives the session id; the block's result is discarded.
        performSuspending(__db, false, true) { ConnectionQuery(sessionId, 7).invoke(it) }
    }

    /**
     * The statement is closed by use, even when reading a column throws.
     */
    private fun readSessions(connection: SQLiteConnection, sql: String): List<SleepSessionEntity> =
        connection.prepare(sql).use { stmt ->
            val result = mutableListOf<SleepSessionEntity>()
            // step returns false after the last row, so a query that matches nothing yields an
            // empty list.
            while (stmt.step()) {
                // Each field's column index is looked up by name, and requireColumnIndex throws if
                // a column is absent. The integer flags become Boolean by comparing against zero.
                result += SleepSessionEntity(
                    rowId = stmt.getLong(stmt.requireColumnIndex("rowId")),
                    sessionId = stmt.getText(stmt.requireColumnIndex("sessionId")),
                    startTimeEpochMillis = stmt.getLong(stmt.requireColumnIndex("startTimeEpochMillis")),
                    endTimeEpochMillis = stmt.getLong(stmt.requireColumnIndex("endTimeEpochMillis")),
                    durationMinutes = stmt.getLong(stmt.requireColumnIndex("durationMinutes")),
                    isManualEdited = stmt.getLong(stmt.requireColumnIndex("isManualEdited")) != 0L,
                    wakeDateKey = stmt.getText(stmt.requireColumnIndex("wakeDateKey")),
                    isSynced = stmt.getLong(stmt.requireColumnIndex("isSynced")) != 0L,
                    lastSyncedAt = stmt.getLong(stmt.requireColumnIndex("lastSyncedAt")),
                )
            }
            result
        }
}
