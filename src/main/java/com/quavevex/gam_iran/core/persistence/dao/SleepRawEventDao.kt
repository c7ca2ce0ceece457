/*
 * Stores raw sleep events and returns them in ascending timestamp order, either all of them or
 * those from an inclusive start time.
 */
package com.quavevex.gam_iran.core.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity

@Dao
interface SleepRawEventDao {
    /**
     * IGNORE skips a row whose key collides, and Room then returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: SleepRawEventEntity): Long

    @Query("SELECT * FROM sleep_raw_event WHERE timestampEpochMillis >= :since ORDER BY timestampEpochMillis ASC")
    suspend fun getSince(since: Long): List<SleepRawEventEntity>

    @Query("SELECT * FROM sleep_raw_event ORDER BY timestampEpochMillis ASC")
    suspend fun getAllOrdered(): List<SleepRawEventEntity>
}
