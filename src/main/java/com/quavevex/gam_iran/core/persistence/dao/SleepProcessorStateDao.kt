/*
 * Reads and writes single rows of sleep_processor_state by integer id.
 */
package com.quavevex.gam_iran.core.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity

@Dao
interface SleepProcessorStateDao {
    /**
     * Returns null when no row has this id; upsert replaces any row with the same primary key.
     */
    @Query("SELECT * FROM sleep_processor_state WHERE id = :id LIMIT 1")
    suspend fun get(id: Int): SleepProcessorStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: SleepProcessorStateEntity)
}
