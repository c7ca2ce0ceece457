/*
 * Room table for sleep-detection progress: screen-off and still times, whether sleep is under way
 * and since when, a pending wake, grace times and last update.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sleep_processor_state")
data class SleepProcessorStateEntity(
    @PrimaryKey val id: Int = SINGLETON_ID,
    val lastScreenOffEpochMillis: Long? = null,
    val lastStillEnterEpochMillis: Long? = null,
    val isSleeping: Boolean = false,
    val currentSleepStartEpochMillis: Long? = null,
    val pendingWakeEpochMillis: Long? = null,
    val graceScreenOffEpochMillis: Long? = null,
    val graceStillEpochMillis: Long? = null,
    val updatedAtEpochMillis: Long = 0L
) {
    companion object {
        /**
         * Default primary key for every state row built without an explicit id.
         */
        const val SINGLETON_ID = 1
    }
}
