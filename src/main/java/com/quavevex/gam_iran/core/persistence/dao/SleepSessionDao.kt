package com.quavevex.gam_iran.core.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SleepSessionDao {

    /**
     * ABORT makes a primary-key or unique conflict throw instead of replacing the row; the return
     * value is the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun upsert(entity: SleepSessionEntity): Long

    /**
     * REPLACE deletes any conflicting row and inserts the new one; Room runs the whole list in one
     * transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(entities: List<SleepSessionEntity>)

    /**
     * Matches by primary key and changes nothing when no row matches.
     */
    @Update
    suspend fun update(entity: SleepSessionEntity)

    @Query("SELECT * FROM sleep_session WHERE sessionId = :sessionId LIMIT 1")
    suspend fun getBySessionId(sessionId: String): SleepSessionEntity?

    /**
     * All sessions whose `wakeDateKey` is within the given inclusive range.
     */
    @Query(
        """
        SELECT * FROM sleep_session
        WHERE wakeDateKey BETWEEN :startDateKey AND :endDateKey
        ORDER BY wakeDateKey DESC, startTimeEpochMillis DESC
        """
    )
    /**
     * Keys are compared as strings, so BETWEEN and the DESC order match calendar order only when
     * every key sorts lexicographically by date.
     */
    suspend fun getBetweenWakeDates(startDateKey: String, endDateKey: String): List<SleepSessionEntity>

    /** Sessions attributed to a single wakeDateKey, most recent first. */
    @Query(
        """
        SELECT * FROM sleep_session
        WHERE wakeDateKey = :dateKey
        ORDER BY startTimeEpochMillis DESC
        """
    )
    suspend fun getByWakeDate(dateKey: String): List<SleepSessionEntity>

    /**
     * Total session minutes for one wakeDateKey.
     */
    @Query("SELECT COALESCE(SUM(durationMinutes), 0) FROM sleep_session WHERE wakeDateKey = :dateKey")
    suspend fun totalMinutesForWakeDate(dateKey: String): Long

    /**
     * Observable variant of [totalMinutesForWakeDate].
     */
    @Query("SELECT COALESCE(SUM(durationMinutes), 0) FROM sleep_session WHERE wakeDateKey = :dateKey")
    fun observeTotalMinutesForWakeDate(dateKey: String): Flow<Long>

    /**
     * Re-emits after every write to sleep_session, because that table is registered with the
     * invalidation tracker.
     */
    @Query("SELECT * FROM sleep_session ORDER BY startTimeEpochMillis DESC")
    fun observeAll(): Flow<List<SleepSessionEntity>>

    /** Rows not yet marked as synced. */
    @Query("SELECT * FROM sleep_session WHERE isSynced = 0")
    suspend fun findUnsynced(): List<SleepSessionEntity>

    /**
     * An empty list updates nothing. Each id becomes its own bind argument, so a very long list
     * can exceed SQLite's bound-variable limit.
     */
    @Query("UPDATE sleep_session SET isSynced = 1, lastSyncedAt = :syncedAt WHERE sessionId IN (:sessionIds)")
    suspend fun markSynced(sessionIds: List<String>, syncedAt: Long)

    /**
     * Prune auto-detected rows for a wakeDateKey, except the row with [keepSessionId].
     */
    @Query("DELETE FROM sleep_session WHERE wakeDateKey = :wakeDateKey AND sessionId != :keepSessionId AND isManualEdited = 0 AND sessionId NOT LIKE 'bootstrap-%'")
    suspend fun deleteAutoDetectedExcept(wakeDateKey: String, keepSessionId: String)

    /**
     * Remove any other row (auto OR manual) occupying the wakeDateKey,
     * except the row with [keepSessionId].
     */
    @Query("DELETE FROM sleep_session WHERE wakeDateKey = :wakeDateKey AND sessionId != :keepSessionId")
    suspend fun deleteOthersForWakeDate(wakeDateKey: String, keepSessionId: String)

    @Query("DELETE FROM sleep_session WHERE sessionId = :sessionId")
    suspend fun deleteBySessionId(sessionId: String)
}
