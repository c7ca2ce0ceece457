package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local store for heart rate readings.
 */
@Entity(tableName = "heart_rate_reading")
data class HeartRateReadingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val bpm: Int,
    val measuredAtEpochMillis: Long,
    val isSynced: Boolean = false,
)
