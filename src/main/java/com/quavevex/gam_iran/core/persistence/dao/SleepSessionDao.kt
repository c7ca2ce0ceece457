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

    @Query("SELECT * FROM sleep_session WHERE session_id = :sessionId LIMIT 1")
    suspend fun getBySessionId(sessionId: String): SleepSessionEntity?

    /**
     * All sessions whose `wake_date_key` is within the given inclusive range.
     */
    @Query(
        """
        SELECT * FROM sleep_session
        WHERE wake_date_key BETWEEN :startDateKey AND :endDateKey
        ORDER BY wake_date_key DESC, start_time_millis DESC
        """
    )
    /**
     * Keys are compared as strings, so BETWEEN and the DESC order match calendar order only when
     * every key sorts lexicographically by date.
     */
    suspend fun getBetweenWakeDates(startDateKey: String, endDateKey: String): List<SleepSessionEntity>

    /** Sessions attributed to a single wake_date_key, most recent first. */
    @Query(
        """
        SELECT * FROM sleep_session
        WHERE wake_date_key = :dateKey
        ORDER BY start_time_millis DESC
        """
    )
    suspend fun getByWakeDate(dateKey: String): List<SleepSessionEntity>

    /**
     * Total session minutes for one wake_date_key.
     */
    @Query("SELECT COALESCE(SUM(total_sleep_minutes), 0) FROM sleep_session WHERE wake_date_key = :dateKey")
    suspend fun totalMinutesForWakeDate(dateKey: String): Long

    /**
     * Observable variant of [totalMinutesForWakeDate].
     */
    @Query("SELECT COALESCE(SUM(total_sleep_minutes), 0) FROM sleep_session WHERE wake_date_key = :dateKey")
    fun observeTotalMinutesForWakeDate(dateKey: String): Flow<Long>

    /**
     * Re-emits after every write to sleep_session, because that table is registered with the
     * invalidation tracker.
     */
    @Query("SELECT * FROM sleep_session ORDER BY start_time_millis DESC")
    fun observeAll(): Flow<List<SleepSessionEntity>>

    /** Rows not yet marked as synced. */
    @Query("SELECT * FROM sleep_session WHERE is_synced = 0")
    suspend fun findUnsynced(): List<SleepSessionEntity>

    /**
     * An empty list updates nothing. Each id becomes its own bind argument, so a very long list
     * can exceed SQLite's bound-variable limit.
     */
    @Query("UPDATE sleep_session SET is_synced = 1, synced_at = :syncedAt WHERE session_id IN (:sessionIds)")
    suspend fun markSynced(sessionIds: List<String>, syncedAt: Long)

    /**
     * Prune auto-detected rows for a wake_date_key, except the row with [keepSessionId].
     */
    @Query("DELETE FROM sleep_session WHERE wake_date_key = :wakeDateKey AND source = 'AUTO_DETECTED' AND session_id != :keepSessionId")
    suspend fun deleteAutoDetectedExcept(wakeDateKey: String, keepSessionId: String)

    /**
     * Remove any other row (auto OR manual) occupying the wake_date_key,
     * except the row with [keepSessionId].
     */
    @Query("DELETE FROM sleep_session WHERE wake_date_key = :wakeDateKey AND session_id != :keepSessionId")
    suspend fun deleteOthersForWakeDate(wakeDateKey: String, keepSessionId: String)

    @Query("DELETE FROM sleep_session WHERE session_id = :sessionId")
    suspend fun deleteBySessionId(sessionId: String)
}
